/*
 * Shows the DICOM images of one document as a playable series on a DicomShowSurfaceView, grouped
 * into series the user can switch between. initView reads the DocIndex from the intent, and
 * initData hands it and the presenter to the surface view and asks the presenter for groups.
 * onGroupsLoaded requests the first group's files, and onFilesLoaded flattens every file's images
 * into one list that drives the seek bar, the position label and the surface view. groupIndex,
 * currentGroup and imageIndex are shared by the surface view callbacks, the group popup and
 * onActivityResult, and every group change goes through loadGroupImages. Moving the seek bar shows
 * that frame and, at every tenth position, requests images further ahead.
 */
package com.landatro.mobilemrb.ui.main.emr.dcmScan;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.DialogHelper;
import com.landatro.mobilemrb.view.HorizontalListView;
import com.landatro.mobilemrb.view.Panel;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.bean.DcmFileInfo;
import com.landatro.mociremrb.bean.DcmGroupInfo;
import com.landatro.mociremrb.bean.DcmImg;
import com.landatro.mociremrb.bean.DcmTag;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.StoragePaths;
import com.landatro.mvplib.base.BasePresenter;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DensityUtils;
import com.dorredor.baseframe.utils.FileUtil;
import com.dorredor.baseframe.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DICOM图像显示，以播放的方式显示
 */
public class DcmImageShowActivity extends BaseAppMvpActivity implements DcmScanCallback {

    private static String TAG = "DicomImageShowActivity";

    @BindView(R.id.status_bar)
    View mStatusBar;

    @BindView(R.id.dicom_img_show)
    DicomShowSurfaceView mySurfaceView;

    @BindView(R.id.dicom_indicator)
    TextView mDicomIndicator;
    @BindView(R.id.tip_icon)
    ImageView mTipIcon;
    @BindView(R.id.tip_section)
    LinearLayout mTipSection;

    @BindView(R.id.tag_patient_name)
    TextView mTagPatientName;
    @BindView(R.id.tag_pic_date)
    TextView mTagPicDate;
    @BindView(R.id.tag_pic_time)
    TextView mTagPicTime;
    @BindView(R.id.tag_patient_mrn)
    TextView mTagMrn;
    @BindView(R.id.tag_pic_size)
    TextView mTagPicSize;
    @BindView(R.id.tag_window_width)
    TextView mTagWindowWidth;
    @BindView(R.id.tag_window_loc)
    TextView mTagWindowLoc;
    @BindView(R.id.tag_dicom)
    TextView mTagDicom;

    @BindView(R.id.tags_panel)
    Panel mTagPanel;

    @BindView(R.id.tag_layout)
    LinearLayout mTagLayout;

    @BindView(R.id.play_set)
    ImageButton mBtnPlaySet;
    @BindView(R.id.previous)
    ImageButton mBtnPrevious;
    @BindView(R.id.next)
    ImageButton mBtnNext;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.bottom_line)
    LinearLayout mBottomLine;

    @BindView(R.id.img_pos)
    TextView mImgPos;
    @BindView(R.id.play_set_icon)
    ImageView mPlaySetIcon;

    private ToolbarHelper titleBar;
    private DocIndex docIndex;
    private boolean firstLoad = true;


    GestureDetector gestureDetector;

    private List<DcmGroupInfo> groupList = null;
    private DcmGroupInfo currentGroup;
    private DicomGroupAdapter groupAdapter;

    private PopupWindow popupWindow;

    /**
     * Index into groupList of the group on screen; kept in step with currentGroup by every place
     * that changes it.
     */
    private int groupIndex = 0;
    /**
     * Zero-based position in the flattened image list of the current group, reset to 0 whenever a
     * group's files are shown.
     */
    private int imageIndex = 0;
    /**
     * Size of the flattened image list, used as the denominator of the position label.
     */
    private int imageCount;

    /**
     * 连播状态监听
     */
    private DicomShowSurfaceView.StatusChangeListener surfaceStatusListener = new DicomShowSurfaceView.StatusChangeListener() {
        // The null check matters because onDestroy sets mBtnPlaySet to null, so a callback that
        // arrives afterwards would otherwise throw.
        @Override
        public void onPlayStatusChanged(int status) {
            if (status == DicomShowSurfaceView.STATUS_PLAYING && mBtnPlaySet != null) {
                mBtnPlaySet.setImageResource(R.drawable.play_icon_selector);
            } else if (mBtnPlaySet != null) {
                mBtnPlaySet.setImageResource(R.drawable.stop_icon_selector);
            }
        }

        @Override
        public void onPositionChanged(int position) {
            // SeekBar.setProgress fires the seek bar listener set in initData when the value
            // changes, which calls showFrom again with this same position.
            mSeekBar.setProgress(position);
            imageIndex = position;
            // The label is updated through the handler, which reads the imageIndex just stored.
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }

        // Steps back one group and reloads its images, or shows a toast when already at group 0;
        // does nothing before the groups have loaded.
        @Override
        public void onPrevious() {
            if (groupList != null) {
                if (groupIndex - 1 >= 0) {
                    groupIndex = groupIndex - 1;
                    currentGroup = groupList.get(groupIndex);
                    loadGroupImages();
                } else {
                    ToastUtil.show("当前已是第一张");
                }
            }
        }

        // Steps forward one group; with 3 groups and groupIndex 2, 2 + 1 < 3 fails and only the
        // toast is shown.
        @Override
        public void onNext() {
            if (groupList != null) {
                if (groupIndex + 1 < groupList.size()) {
                    groupIndex = groupIndex + 1;
                    currentGroup = groupList.get(groupIndex);
                    loadGroupImages();
                } else {
                    ToastUtil.show("当前已是最后一张");
                }
            }
        }
    };

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, so
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Writes the one-based position, e.g. imageIndex 4 of 12 images shows "5/12".
                case 1:
                    mImgPos.post(new Runnable() {
                        @Override
                        public void run() {
                            mImgPos.setText((imageIndex + 1) + "/" + imageCount);
                        }
                    });

                    break;
                // Stops playback on the surface view.
                case 4114:
                    mySurfaceView.setPlaying(false);
                    break;
            }
        }
    };

    /**
     * Every cast of presenter to DcmScanFragmentPresenter in this class relies on this method
     * returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Prefers the saved state when one is given. initView always passes null, so the intent extra
     * is read and must contain "docIndex".
     */
    public void loadDocIndex(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            docIndex = (DocIndex) savedInstanceState.getSerializable("docIndex");
        } else {
            docIndex = (DocIndex) getIntent().getExtras().getSerializable("docIndex");
        }
    }

    public DcmScanFragmentPresenter newPresenter() {
        return new DcmScanFragmentPresenter(this);
    }

    /**
     * Order matters: titleBar must exist before initTitleBar, and docIndex must be loaded before
     * initPopupWindow gives it to the adapter; groupList is still null here, so the adapter starts
     * with no groups.
     */
    @Override
    public void initView() {
        titleBar = new ToolbarHelper(this);
        initTitleBar();
        loadDocIndex(null);
        initTagPanel();
        initGestureDetector();
        initPopupWindow();
    }

    /**
     * Reads docIndex set by initView, so it relies on initView having run first; the surface view
     * gets the presenter and index before the group load is started.
     */
    @Override
    public void initData() {
        mySurfaceView.setPresenter((DcmScanFragmentPresenter) presenter);
        mySurfaceView.setDcmIndex(docIndex);
        loadCurrentGroup();
        mySurfaceView.setStatusChangeListener(surfaceStatusListener);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes false to showFrom while paused and true in any other state.
                if (mySurfaceView.getCurrentPlayStatus() == DicomShowSurfaceView.STATUS_PAUSED) {
                    mySurfaceView.showFrom(progress, false);
                } else {
                    mySurfaceView.showFrom(progress, true);
                }

                // Every tenth position it rebuilds the flattened list and checks the image 20
                // ahead; e.g. at progress 30 of 60 images it checks index 50 and, if that file is
                // not on disk, requests images 50 to 59. With 45 images 50 is out of range and
                // nothing is requested.
                if (progress % 10 == 0) {//预加载
                    List<DcmImg> src = new ArrayList<>();
                    if (currentGroup != null && !CommonUtils.isListEmpty(currentGroup.getDcmFileInfos())) {
                        for (DcmFileInfo info : currentGroup.getDcmFileInfos()) {
                            src.addAll(info.getDcmImgs());
                        }
                    }
                    if (src.size() > 0) {
                        if (progress + 20 < src.size()) {
                            if (!FileUtil.isFileExists(StoragePaths.getPatientPicPath(docIndex.getPatientId(), src.get(progress + 20).getImgRowkey()))) {
                                preloadImages(src, 20 + progress);
                            }
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initTitleBar() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        titleBar.setTitle("影像报告");
        // The popup opens only once groups have loaded, and the adapter is refreshed first so the
        // current group is the selected one.
        titleBar.setRightText("全部影像").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupList != null) {
                    groupAdapter.setData(groupList, docIndex, groupIndex);
                    popupWindow.showAsDropDown(titleBar.getToolbar());
                }
            }
        });
    }

    /**
     * Returns quietly without a DocIndex, leaving the screen empty.
     */
    private void loadCurrentGroup() {
        if (docIndex == null) {
            return;
        }
        ((DcmScanFragmentPresenter) presenter).loadGroups(this, docIndex);
    }


    /**
     * Swaps the hint arrow on open and close; tag text is refreshed only when the panel closes.
     */
    private void initTagPanel() {
        mTagPanel.setOnPanelListener(new Panel.PanelListener() {
            @Override
            public void onPanelOpened(Panel panel) {
                mTipIcon.setImageResource(R.drawable.tip_dcm_tag_down);
            }

            @Override
            public void onPanelClosed(Panel panel) {
                mTipIcon.setImageResource(R.drawable.tip_dcm_tag_up);
                updateTagInfo();
            }
        });
    }

    /**
     * Reuses file infos already held by the group and calls onFilesLoaded directly; otherwise asks
     * the presenter to load the files for groupIndex. Does nothing when no group is selected.
     */
    private void loadGroupImages() {
        if (currentGroup != null) {
            if (!CommonUtils.isListEmpty(currentGroup.getDcmFileInfos())) {
                onFilesLoaded(currentGroup.getDcmFileInfos());
            } else {
                ((DcmScanFragmentPresenter) presenter).loadFiles(this, docIndex, groupList, groupIndex);
            }
        }
    }

    /**
     * The seek bar range is zero-based, so 12 images give max 11 and progress starts at 0. The
     * monitor listener is replaced on each call; state 0 makes the play button unclickable and any
     * other state makes it clickable again.
     */
    private void showImages(List<DcmImg> src) {


        if (null != src) {
            mSeekBar.setMax(src.size() - 1);
            mSeekBar.setProgress(0);
            mySurfaceView.setMonSateChangeListener(new DicomShowSurfaceView.MonitorStateListener() {
                @Override
                public void onMonStateChanged(int state) {
                    if (state == 0) {
                        if (null != mBtnPlaySet) {
                            mBtnPlaySet.setClickable(false);
                        }
                    } else {
                        if (null != mBtnPlaySet) {
                            mBtnPlaySet.setClickable(true);
                        }
                    }
                }
            });
            mySurfaceView.setDcmImages(src);
            mySurfaceView.setVisibility(View.VISIBLE);
            mySurfaceView.postInvalidate();
        }
    }

    /**
     * Builds the detector only once, so repeated calls keep the first instance.
     */
    private void initGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(this, new DcmGestureListener(this));
        }
    }


    @Override
    public void onScanFinished() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medicine_imagevideo;
    }

    /**
     * Play toggles between paused and playing; previous and next stop playback before stepping one
     * image.
     */
    @OnClick(value = {R.id.next, R.id.play_set, R.id.previous})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_set:
                if (mySurfaceView.getCurrentPlayStatus() == DicomShowSurfaceView.STATUS_PAUSED) {
                    mySurfaceView.setPlaying(true);
                } else {
                    mySurfaceView.setPlaying(false);
                }
                break;
            case R.id.previous:
                mySurfaceView.setPlaying(false);
                mySurfaceView.showPrevious();
                break;
            case R.id.next:
                mySurfaceView.setPlaying(false);
                mySurfaceView.showNext();
                break;
        }
    }

    /**
     * Shown when there are no images; confirming the dialog finishes the activity.
     */
    @Override
    public void onRefresh() {
        DialogHelper.showConfirmDialog(this, null, "暂无影像资料", "确定", null, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finish();
            }
        }, null);

    }

    /**
     * Resets the position, flattens all files' images into one list and sizes the controls from
     * it. The bottom bar is shown only for more than one image, and the title shows the group
     * position, e.g. group index 1 of 5 gives "影像报告（2/5）". An open tag panel is closed, then the
     * label message is sent after imageIndex is reset so it reads "1/count".
     */
    @Override
    public void onFilesLoaded(List<DcmFileInfo> files) {
        imageIndex = 0;
        List<DcmImg> src = new ArrayList<DcmImg>();
        for (DcmFileInfo info : files) {
            src.addAll(info.getDcmImgs());
        }
        imageCount = src.size();
        if (imageCount > 1) {
            mBottomLine.setVisibility(View.VISIBLE);
        } else {
            mBottomLine.setVisibility(View.GONE);
        }
        if (groupList != null) {
            titleBar.setTitle("影像报告（" + (groupIndex + 1) + "/" + groupList.size() + "）");
        }
        if (mTagPanel.isOpen()) {
            mTagPanel.setOpen(false, true);
        }

        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessage(msg);
        showImages(src);
    }

    /**
     * Group loading always starts with the first group's files, and the first group is the current
     * one.
     */
    @Override
    public void onGroupsLoaded(List<DcmGroupInfo> groupList) {
        this.groupList = groupList;
        // A null or empty list leaves no current group.
        currentGroup = CommonUtils.isListEmpty(groupList) ? null : groupList.get(0);
        ((DcmScanFragmentPresenter) presenter).loadFiles(this, docIndex, groupList, 0);
    }


    /**
     * Only request code 4096 with a result intent is handled, and only after groups have loaded;
     * the returned "groupIndex" extra selects the group to show.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4096 && data != null && groupList != null) {
            groupIndex = data.getExtras().getInt("groupIndex");
            currentGroup = groupList.get(groupIndex);
            loadGroupImages();
        }
    }

    /**
     * The surface view is released first. Each button's background is cast to ColorDrawable,
     * detached from the button and its callback cleared, so the drawable no longer refers to the
     * view; the buttons are then set to null, which the status listener checks for. System.gc only
     * requests a collection, and super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        if (null != mySurfaceView) {
            mySurfaceView.release();
            mySurfaceView = null;
        }
        ColorDrawable cd = (ColorDrawable) mBtnPrevious.getBackground();
        mBtnPrevious.setBackgroundResource(0);
        cd.setCallback(null);

        mBtnPrevious = null;

        cd = (ColorDrawable) mBtnNext.getBackground();
        mBtnNext.setBackgroundResource(0);
        cd.setCallback(null);

        mBtnNext = null;

        cd = (ColorDrawable) mBtnPlaySet.getBackground();
        mBtnPlaySet.setBackgroundResource(0);
        cd.setCallback(null);

        mBtnPlaySet = null;

        System.gc();
        super.onDestroy();
    }

    /**
     * 更新view,显示当前影像标签信息
     */
    private void updateTagInfo() {
        // Maps imageIndex to its file by walking image counts with a one-based pointer; with files
        // of 5 and 3 images and imageIndex 6 the pointer starts at 7, drops to 2 after the first
        // file, and lands in the second file. Files with null image lists count as 0 images. If no
        // file matches, the tag fields keep their old text.
        if (currentGroup != null && !CommonUtils.isListEmpty(currentGroup.getDcmFileInfos())) {
            List<DcmFileInfo> currentFileList = currentGroup.getDcmFileInfos();
            DcmFileInfo info = null;
            int pointer = imageIndex + 1;
            for (DcmFileInfo tmp : currentFileList) {
                if (tmp.getDcmImgs() != null && pointer <= tmp.getDcmImgs().size()) {
                    info = tmp;
                    break;
                } else {
                    pointer -= (tmp.getDcmImgs() == null ? 0 : tmp.getDcmImgs().size());
                }
            }
            if (info != null) { //更新tag信息
                DcmTag tag = info.getTags();
                mTagPatientName.setText(tag.getPatientsName());
                mTagPicDate.setText(tag.getStudyDate());
                mTagPicTime.setText(tag.getStudyTime());
                mTagMrn.setText("");
                mTagPicSize.setText("");
                mTagWindowWidth.setText(tag.getWindowWidth());
                mTagWindowLoc.setText(tag.getWindowCenter());
            }
            int count = 0;
            if (groupList != null) {
                count = groupList.size();
            }
            // Shows the group position, with 0 as the total when groups have not loaded.
            mTagDicom.setText((groupIndex + 1) + "/" + count);
        }
    }

    /**
     * The popup lists the groups horizontally; picking a different group closes it, resets
     * imageIndex, moves the selection and loads that group, while picking the current group only
     * closes it.
     */
    private void initPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_medicine_imagevideo_more, null);
        HorizontalListView listView = popupView.findViewById(R.id.gallery);

        groupAdapter = new DicomGroupAdapter(this);
        groupAdapter.setData(groupList, docIndex, groupIndex);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                popupWindow.dismiss();
                if (groupIndex != position) {
                    imageIndex = 0;
                    groupIndex = position;
                    groupAdapter.setSelectedPos(groupIndex);
                    groupAdapter.notifyDataSetChanged();
                    currentGroup = groupList.get(groupIndex);
                    loadGroupImages();
                }
            }
        });

        // Full width, 100dp high and focusable; the non-null background together with
        // outside-touchable lets taps outside close it.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(100.0F), true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Asks the presenter to handle saveReportValue for the row key of each image in a window of up
     * to 10 starting at index.
     */
    public void preloadImages(List<DcmImg> src, int index) {
        if (src != null && src.size() > 0) {
            // The stop index is exclusive. When index + 10 runs past the end it is clamped to size,
            // so the last image is still requested by this method. Example: size 25, index 20
            // gives stopIndex 25, so images 20 to 24 are requested.
            int stopIndex = index + 10;
            if (stopIndex > src.size()) {
                stopIndex = src.size();
            }
            // An index past the end gives a stopIndex below it, e.g. size 25 and index 30 give
            // stopIndex 25, so nothing is requested.
            if (index > stopIndex) {
                return;
            }
            for (int i = index; i < stopIndex; i++) {
                DcmImg current = src.get(i);
                ((DcmScanFragmentPresenter) presenter).saveReportValue(docIndex, current.getImgRowkey());
            }
        }
    }
}
