/*
 * Binds the layout's views to DcmImageShowActivity fields and wires its button clicks, in the
 * style ButterKnife uses for @BindView and @OnClick. The constructor looks each view up by id in
 * the source view, assigns it to the matching field, and gives the play, previous and next buttons
 * debouncing click listeners that forward to the activity's onClick. unbind must be called at most
 * once: it clears every bound field, removes the three click listeners and throws if the bindings
 * were already cleared.
 */
package com.landatro.mobilemrb.ui.main.emr.dcmScan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landatro.mobilemrb.view.Panel;
import com.peldeza.jxsryy.R;

public class DcmImageShowActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DcmImageShowActivity target;

    /**
     * Held separately so unbind can remove the click listeners after the target's button fields
     * have been cleared.
     */
    private View viewPlaySet;
    private View viewPrevious;
    private View viewNext;

    public DcmImageShowActivity_ViewBinding(final DcmImageShowActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is missing from the layout, and the typed
        // variants also check the view's class; the quoted text names the field in that error.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mySurfaceView = Utils.findRequiredViewAsType(source, R.id.dicom_img_show, "field 'mySurfaceView'", DicomShowSurfaceView.class);
        target.mDicomIndicator = Utils.findRequiredViewAsType(source, R.id.dicom_indicator, "field 'mDicomIndicator'", TextView.class);
        target.mTipIcon = Utils.findRequiredViewAsType(source, R.id.tip_icon, "field 'mTipIcon'", ImageView.class);
        target.mTipSection = Utils.findRequiredViewAsType(source, R.id.tip_section, "field 'mTipSection'", LinearLayout.class);
        target.mTagPatientName = Utils.findRequiredViewAsType(source, R.id.tag_patient_name, "field 'mTagPatientName'", TextView.class);
        target.mTagPicDate = Utils.findRequiredViewAsType(source, R.id.tag_pic_date, "field 'mTagPicDate'", TextView.class);
        target.mTagPicTime = Utils.findRequiredViewAsType(source, R.id.tag_pic_time, "field 'mTagPicTime'", TextView.class);
        target.mTagMrn = Utils.findRequiredViewAsType(source, R.id.tag_patient_mrn, "field 'mTagMrn'", TextView.class);
        target.mTagPicSize = Utils.findRequiredViewAsType(source, R.id.tag_pic_size, "field 'mTagPicSize'", TextView.class);
        target.mTagWindowWidth = Utils.findRequiredViewAsType(source, R.id.tag_window_width, "field 'mTagWindowWidth'", TextView.class);
        target.mTagWindowLoc = Utils.findRequiredViewAsType(source, R.id.tag_window_loc, "field 'mTagWindowLoc'", TextView.class);
        target.mTagDicom = Utils.findRequiredViewAsType(source, R.id.tag_dicom, "field 'mTagDicom'", TextView.class);
        target.mTagPanel = Utils.findRequiredViewAsType(source, R.id.tags_panel, "field 'mTagPanel'", Panel.class);
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", LinearLayout.class);
        // The button is looked up once, then cast, stored for unbind and given a click listener,
        // so one view serves both the field and the onClick binding.
        view = Utils.findRequiredView(source, R.id.play_set, "field 'mBtnPlaySet' and method 'onClick'");
        target.mBtnPlaySet = Utils.castView(view, R.id.play_set, "field 'mBtnPlaySet'", ImageButton.class);
        viewPlaySet = view;
        // The debouncing listener drops repeat clicks arriving in quick succession before passing
        // the view to the activity's onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.previous, "field 'mBtnPrevious' and method 'onClick'");
        target.mBtnPrevious = Utils.castView(view, R.id.previous, "field 'mBtnPrevious'", ImageButton.class);
        viewPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(view, R.id.next, "field 'mBtnNext'", ImageButton.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mBottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'mBottomLine'", LinearLayout.class);
        target.mImgPos = Utils.findRequiredViewAsType(source, R.id.img_pos, "field 'mImgPos'", TextView.class);
        target.mPlaySetIcon = Utils.findRequiredViewAsType(source, R.id.play_set_icon, "field 'mPlaySetIcon'", ImageView.class);
    }

    /**
     * Clears the target reference first, then every field it set, so the activity no longer holds
     * views after this call.
     */
    @Override
    public void unbind() {
        DcmImageShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mySurfaceView = null;
        target.mDicomIndicator = null;
        target.mTipIcon = null;
        target.mTipSection = null;
        target.mTagPatientName = null;
        target.mTagPicDate = null;
        target.mTagPicTime = null;
        target.mTagMrn = null;
        target.mTagPicSize = null;
        target.mTagWindowWidth = null;
        target.mTagWindowLoc = null;
        target.mTagDicom = null;
        target.mTagPanel = null;
        target.mTagLayout = null;
        target.mBtnPlaySet = null;
        target.mBtnPrevious = null;
        target.mBtnNext = null;
        target.mSeekBar = null;
        target.mBottomLine = null;
        target.mImgPos = null;
        target.mPlaySetIcon = null;

        // Removing the listeners drops their references to the activity held by the button views.
        viewPlaySet.setOnClickListener(null);
        viewPlaySet = null;
        viewPrevious.setOnClickListener(null);
        viewPrevious = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
