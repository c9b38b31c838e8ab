/*
 * Binds InterMedicalActivity's views. The constructor finds each required id in the source view,
 * casts it to the field's type and assigns it to the activity, and it sends clicks on
 * iv_reset_back and tv_sex to onViewClicked. unbind clears those fields and both listeners. A
 * second call throws IllegalStateException because target is already null. The ids and field names
 * must match the activity's annotations, and a lookup fails when the layout lacks an id.
 */
package com.landatro.mobilemrb.ui.main.medical.bind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldeza.jxsryy.R;

public class InterMedicalActivity_ViewBinding implements Unbinder {
  private InterMedicalActivity target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners.
   */
  private View ivResetBackView;

  private View tvSexView;

  public InterMedicalActivity_ViewBinding(final InterMedicalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_reset_back, "field 'ivResetBack' and method 'onViewClicked'");
    target.ivResetBack = Utils.castView(view, R.id.iv_reset_back, "field 'ivResetBack'", ImageView.class);
    ivResetBackView = view;
    // DebouncingOnClickListener ignores further clicks until its queued reset runs, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.btnBindMedical = Utils.findRequiredViewAsType(source, R.id.btn_bind_medical, "field 'btnBindMedical'", Button.class);
    target.editInvitation = Utils.findRequiredViewAsType(source, R.id.edit_invitation, "field 'editInvitation'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editIdCard = Utils.findRequiredViewAsType(source, R.id.edit_id_card, "field 'editIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_bindview = Utils.findRequiredViewAsType(source, R.id.tv_bind_view, "field 'tv_bindview'", TextView.class);
  }

  @Override
  public void unbind() {
    InterMedicalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.ivResetBack = null;
    target.tvTopTitle = null;
    target.btnBindMedical = null;
    target.editInvitation = null;
    target.editName = null;
    target.editIdCard = null;
    target.tvSex = null;
    target.tv_bindview = null;

    ivResetBackView.setOnClickListener(null);
    ivResetBackView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
  }
}
