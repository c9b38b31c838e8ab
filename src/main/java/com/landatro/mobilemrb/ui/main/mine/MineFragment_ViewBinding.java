/*
 * Binds the views of a MineFragment layout to the fragment's fields and wires up click handling,
 * then undoes both on request. The constructor looks up each id in source and casts it to the
 * expected type before storing it on target. For each clickable view it also keeps a private
 * reference and attaches a debounced listener that forwards to target.onViewClicked. All
 * twenty-one clickable views share that one handler, so onViewClicked has to tell them apart from
 * the View it receives. unbind() may run once; it clears the fragment's fields and detaches every
 * listener so the views no longer reach the fragment.
 */
package com.landatro.mobilemrb.ui.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landatro.mobilemrb.view.MineItemLayout;
import com.landatro.mobilemrb.view.MineItemLayoutBarCode;
import com.peldeza.jxsryy.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bound views. unbind() sets it to null, and that null is how a
   * second unbind() call is detected and rejected.
   */
  private MineFragment target;

  /**
   * Kept only so unbind() can detach the listener. Each clickable view gets one such field, while
   * mTvPhone and itemBarcode, which get no listener, have none.
   */
  private View viewIvModify;

  private View viewItemDoctor;

  private View viewItemNurse;

  private View viewItemMember;

  private View viewItemSecurityPrivacy;

  private View viewItemDataClass;

  private View viewItemClearCache;

  private View viewItemHelp;

  private View viewItemFeedback;

  private View viewItemShare;

  private View viewItemAppraise;

  /**
   * The version text is clickable like the item rows, so its view is kept the same way even though
   * it is a TextView rather than a MineItemLayout.
   */
  private View viewTvVersionUpdate;

  private View viewItemShareManage;

  private View viewItemFace;

  private View viewItemIntegral;

  private View viewItemContactUs;

  private View viewItemServiceAgree;

  private View viewItemPrivatePolicy;

  private View viewItemAddress;

  private View viewItemPushNotify;

  private View viewItemInformedConsent;

  /**
   * Precondition: source must contain every id below with the matching view class. Otherwise Utils
   * throws IllegalStateException naming the field from its description string, and any fields
   * assigned before the failing lookup stay set on target.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for every clickable lookup. It holds the raw View while that View is cast for the
    // fragment field and stored in the matching private field.
    View view;
    // Lookup and cast in one call, with no listener attached, so this view needs no private field
    // and is only cleared on the target in unbind().
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // The description names both the field and the handler, so an error for a missing id reports
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_modify, "field 'mIvModify' and method 'onViewClicked'");
    // The type is checked separately from the lookup: a view with this id but of another class
    // fails here, at bind time, instead of at first use in the fragment.
    target.mIvModify = Utils.castView(view, R.id.iv_modify, "field 'mIvModify'", ImageView.class);
    viewIvModify = view;
    // The debounced listener drops further clicks until its re-enable step posted to the main
    // thread has run, so a quick double tap calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the final constructor parameter, so this listener keeps the fragment reachable
        // for as long as the view holds the listener; that is why unbind() removes every listener.
        target.onViewClicked(clickedView);
      }
    });
    // Same four steps for each menu row: look up the id, cast it to MineItemLayout, remember the
    // view for unbind(), and attach a listener that forwards to the shared handler.
    view = Utils.findRequiredView(source, R.id.item_doctor, "field 'mItemDoctor' and method 'onViewClicked'");
    target.mItemDoctor = Utils.castView(view, R.id.item_doctor, "field 'mItemDoctor'", MineItemLayout.class);
    viewItemDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_nurse, "field 'mItemNurse' and method 'onViewClicked'");
    target.mItemNurse = Utils.castView(view, R.id.item_nurse, "field 'mItemNurse'", MineItemLayout.class);
    viewItemNurse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_member, "field 'mItemMember' and method 'onViewClicked'");
    target.mItemMember = Utils.castView(view, R.id.item_member, "field 'mItemMember'", MineItemLayout.class);
    viewItemMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_security_privacy, "field 'mItemSecurityPrivacy' and method 'onViewClicked'");
    target.mItemSecurityPrivacy = Utils.castView(view, R.id.item_security_privacy, "field 'mItemSecurityPrivacy'", MineItemLayout.class);
    viewItemSecurityPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_data_class, "field 'mItemDataClass' and method 'onViewClicked'");
    target.mItemDataClass = Utils.castView(view, R.id.item_data_class, "field 'mItemDataClass'", MineItemLayout.class);
    viewItemDataClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_clear_cache, "field 'mItemClearCache' and method 'onViewClicked'");
    target.mItemClearCache = Utils.castView(view, R.id.item_clear_cache, "field 'mItemClearCache'", MineItemLayout.class);
    viewItemClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_help, "field 'mItemHelp' and method 'onViewClicked'");
    target.mItemHelp = Utils.castView(view, R.id.item_help, "field 'mItemHelp'", MineItemLayout.class);
    viewItemHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "field 'mItemFeedback' and method 'onViewClicked'");
    target.mItemFeedback = Utils.castView(view, R.id.item_feedback, "field 'mItemFeedback'", MineItemLayout.class);
    viewItemFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "field 'mItemShare' and method 'onViewClicked'");
    target.mItemShare = Utils.castView(view, R.id.item_share, "field 'mItemShare'", MineItemLayout.class);
    viewItemShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_appraise, "field 'mItemAppraise' and method 'onViewClicked'");
    target.mItemAppraise = Utils.castView(view, R.id.item_appraise, "field 'mItemAppraise'", MineItemLayout.class);
    viewItemAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A plain TextView, unlike the rows around it, but it is routed to the same onViewClicked,
    // which must recognise it by its view.
    view = Utils.findRequiredView(source, R.id.tv_version_update, "field 'mTvVersionUpdate' and method 'onViewClicked'");
    target.mTvVersionUpdate = Utils.castView(view, R.id.tv_version_update, "field 'mTvVersionUpdate'", TextView.class);
    viewTvVersionUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here the target fields use item_ names. Each description string repeats the field name
    // exactly as declared, so error messages match the fragment's spelling.
    view = Utils.findRequiredView(source, R.id.item_share_manage, "field 'item_share_manage' and method 'onViewClicked'");
    target.item_share_manage = Utils.castView(view, R.id.item_share_manage, "field 'item_share_manage'", MineItemLayout.class);
    viewItemShareManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_face, "field 'item_face' and method 'onViewClicked'");
    target.item_face = Utils.castView(view, R.id.item_face, "field 'item_face'", MineItemLayout.class);
    viewItemFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_integral, "field 'item_integral' and method 'onViewClicked'");
    target.item_integral = Utils.castView(view, R.id.item_integral, "field 'item_integral'", MineItemLayout.class);
    viewItemIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_contact_us, "field 'item_contact_us' and method 'onViewClicked'");
    target.item_contact_us = Utils.castView(view, R.id.item_contact_us, "field 'item_contact_us'", MineItemLayout.class);
    viewItemContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ServiceAgree, "field 'item_ServiceAgree' and method 'onViewClicked'");
    target.item_ServiceAgree = Utils.castView(view, R.id.item_ServiceAgree, "field 'item_ServiceAgree'", MineItemLayout.class);
    viewItemServiceAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The id and the field both keep the spelling item_PrivatePpolicy. The layout id, this lookup
    // and the fragment field have to change together, or the lookup fails at bind time.
    view = Utils.findRequiredView(source, R.id.item_PrivatePpolicy, "field 'item_PrivatePpolicy' and method 'onViewClicked'");
    target.item_PrivatePpolicy = Utils.castView(view, R.id.item_PrivatePpolicy, "field 'item_PrivatePpolicy'", MineItemLayout.class);
    viewItemPrivatePolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The id and field are spelled item_adress in the layout and in the fragment; this private
    // field uses a different name, which only matters inside this class.
    view = Utils.findRequiredView(source, R.id.item_adress, "field 'item_adress' and method 'onViewClicked'");
    target.item_adress = Utils.castView(view, R.id.item_adress, "field 'item_adress'", MineItemLayout.class);
    viewItemAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // itemBarcode is bound without a listener, the second such view after mTvPhone, so unbind()
    // clears its target field but has no view field to detach.
    target.itemBarcode = Utils.findRequiredViewAsType(source, R.id.item_barcode, "field 'itemBarcode'", MineItemLayoutBarCode.class);
    view = Utils.findRequiredView(source, R.id.item_push_notify, "field 'itemPushNotify' and method 'onViewClicked'");
    target.itemPushNotify = Utils.castView(view, R.id.item_push_notify, "field 'itemPushNotify'", MineItemLayout.class);
    viewItemPushNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This is the last binding. Adding another clickable view needs four changes: a new private
    // field, a lookup with a listener here, the target field cleared in unbind(), and its listener
    // detached there.
    view = Utils.findRequiredView(source, R.id.item_InformedConsent, "field 'item_InformedConsent' and method 'onViewClicked'");
    target.item_InformedConsent = Utils.castView(view, R.id.item_InformedConsent, "field 'item_InformedConsent'", MineItemLayout.class);
    viewItemInformedConsent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the bindings exactly once; a second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the steps below can still clear the
    // fragment's fields.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first marks this binder as spent. A repeated call then fails at the check above
    // instead of touching views that were already detached.
    this.target = null;

    // Twenty-three fields are cleared here, two more than the listener list below, because
    // mTvPhone and itemBarcode have no listener.
    target.mTvPhone = null;
    target.mIvModify = null;
    target.mItemDoctor = null;
    target.mItemNurse = null;
    target.mItemMember = null;
    target.mItemSecurityPrivacy = null;
    target.mItemDataClass = null;
    target.mItemClearCache = null;
    target.mItemHelp = null;
    target.mItemFeedback = null;
    target.mItemShare = null;
    target.mItemAppraise = null;
    target.mTvVersionUpdate = null;
    target.item_share_manage = null;
    target.item_face = null;
    target.item_integral = null;
    target.item_contact_us = null;
    target.item_ServiceAgree = null;
    target.item_PrivatePpolicy = null;
    target.item_adress = null;
    target.itemBarcode = null;
    target.itemPushNotify = null;
    target.item_InformedConsent = null;

    // Removing each listener drops that listener's reference to the fragment. The view field is
    // nulled afterwards so this binder no longer holds the view either.
    viewIvModify.setOnClickListener(null);
    viewIvModify = null;
    viewItemDoctor.setOnClickListener(null);
    viewItemDoctor = null;
    viewItemNurse.setOnClickListener(null);
    viewItemNurse = null;
    viewItemMember.setOnClickListener(null);
    viewItemMember = null;
    viewItemSecurityPrivacy.setOnClickListener(null);
    viewItemSecurityPrivacy = null;
    viewItemDataClass.setOnClickListener(null);
    viewItemDataClass = null;
    viewItemClearCache.setOnClickListener(null);
    viewItemClearCache = null;
    viewItemHelp.setOnClickListener(null);
    viewItemHelp = null;
    viewItemFeedback.setOnClickListener(null);
    viewItemFeedback = null;
    viewItemShare.setOnClickListener(null);
    viewItemShare = null;
    viewItemAppraise.setOnClickListener(null);
    viewItemAppraise = null;
    viewTvVersionUpdate.setOnClickListener(null);
    viewTvVersionUpdate = null;
    viewItemShareManage.setOnClickListener(null);
    viewItemShareManage = null;
    viewItemFace.setOnClickListener(null);
    viewItemFace = null;
    viewItemIntegral.setOnClickListener(null);
    viewItemIntegral = null;
    viewItemContactUs.setOnClickListener(null);
    viewItemContactUs = null;
    viewItemServiceAgree.setOnClickListener(null);
    viewItemServiceAgree = null;
    viewItemPrivatePolicy.setOnClickListener(null);
    viewItemPrivatePolicy = null;
    viewItemAddress.setOnClickListener(null);
    viewItemAddress = null;
    viewItemPushNotify.setOnClickListener(null);
    viewItemPushNotify = null;
    viewItemInformedConsent.setOnClickListener(null);
    viewItemInformedConsent = null;
  }
}
