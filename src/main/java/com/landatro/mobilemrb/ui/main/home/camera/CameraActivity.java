/*
 * Gathers camera photos and hands their file paths to the React Native side. A CameraPreview built
 * in initCamera saves each shot and reports its path through PhotoCallback. The activity then
 * appends the path to selectedPaths, refreshes the confirm label and adds a deletable thumbnail to
 * the preview panel. Tapping a thumbnail opens PhotoScanActivity with the whole list, and its
 * result replaces the list and rebuilds all thumbnails. Submitting wraps each path in an
 * RNPicInfo, emits them as JSON on the sendImgsToRN event and finishes. The panelOpened flag is
 * shared with CameraPreview as a latch that allows one capture at a time.
 */
package com.landatro.mobilemrb.ui.main.home.camera;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.common.DialogHelper;
import com.landatro.mobilemrb.rn.MocireApp;
import com.landatro.mociremrb.bean.RNPicInfo;
import com.landatro.mobilemrb.view.Panel;
import com.landatro.mociremrb.common.glide.GlideLoader;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.peldeza.jxsryy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseAppActivity implements View.OnClickListener, View.OnTouchListener {
    //拍照相关
    private CameraPreview cameraPreview;
    private ImageView captureButton, flashButton, albumButton;
    private TextView cancelButton;
    private TextView okButton;
    private FrameLayout previewLayout;

    protected String tag = "BaseActivity";
    /**
     * Saved photo paths in capture order. This one list feeds the confirm count, the thumbnail
     * position lookup, the viewer intent and the submitted payload. onFileSaved keeps it free of
     * duplicates.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Request code for PhotoScanActivity. onActivityResult names it through the class because its
     * own parameter of the same name hides this field.
     */
    private static int requestCode = 10;

    private HorizontalScrollView previewScroll;
    private LinearLayout previewContainer;
    private Panel previewPanel;
    private ImageView indicatorImage;
    private LinearLayout photoSwitch;
    /**
     * Capture latch that CameraPreview reads and writes. True means a new focus-and-capture may
     * start. It is cleared when a capture begins and set again when the picture arrives or focus
     * fails.
     */
    private boolean panelOpened = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window changes come before super.onCreate, because requestWindowFeature must run
        // before any content view is added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        selectedPaths.clear();
    }

    @Override
    public void initView() {
        // initData dereferences these fields, so they must be bound before it runs.
        captureButton = findViewById(R.id.camera_capture);
        flashButton = findViewById(R.id.iv_opencameraflash);
        albumButton = findViewById(R.id.iv_open_camera_album);
        previewLayout = findViewById(R.id.camera_preview_layout);
        cancelButton = findViewById(R.id.camera_cancel);
        okButton = findViewById(R.id.camera_ok);
        photoSwitch = findViewById(R.id.photo_switch);
        previewScroll = findViewById(R.id.horiz_priview);
        previewPanel = findViewById(R.id.rl_photo_preview);
        previewContainer = findViewById(R.id.ll_horiz_preview);
        indicatorImage = findViewById(R.id.indicator_img);
    }

    @Override
    public void initData() {

        // With an empty list this shows the plain label and hides the photo switch, since nothing
        // has been taken yet.
        updateConfirmButton();
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
            photoSwitch.setVisibility(View.INVISIBLE);
        }
        captureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The button starts on the auto icon. Later icon changes come only from
        // onFlashModeChanged, after toggleFlashMode.
        flashButton.setImageResource(R.drawable.photo_flash_auto);
        flashButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);

        //初始化相机
        initCamera();

        // Keeps the indicator arrow in step with the panel: up while closed, down while open.
        previewPanel.setOnPanelListener(new Panel.PanelListener() {
            @Override
            public void onPanelClosed(Panel panel) {
                indicatorImage.setImageResource(R.drawable.photo_up);
            }

            @Override
            public void onPanelOpened(Panel panel) {
                indicatorImage.setImageResource(R.drawable.photo_down);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here. A grant rebuilds the preview through initCamera, a
        // denial shows a toast, and other codes go to the superclass.
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //同意
                    initCamera();
                } else {// 权限申请被拒
                    ToastUtil.show("相机授权被拒绝");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Adds a new CameraPreview to previewLayout. The camera itself opens later, when that view's
     * surface is created.
     */
    private void initCamera() {
        cameraPreview = new CameraPreview(this);
        previewLayout.addView(cameraPreview);
        cameraPreview.setFileCallBack(new CameraPreview.PhotoCallback() {
            @Override
            public void onFileSaved(String path) {
                // A path reported twice is ignored, so the count and the thumbnails stay
                // one-to-one with the list.
                if (!selectedPaths.contains(path)) { //没有才添加
                    selectedPaths.add(path);
                    updateConfirmButton();
                    addThumbnail(path);
                }

            }

            @Override
            public void onFlashModeChanged(String flashMode) {
                // These strings match the Camera.Parameters flash constants. Any other mode leaves
                // the icon as it is.
                if (flashMode.equals("on")) {
                    flashButton.setImageResource(R.drawable.selector_camera_flash);
                } else if (flashMode.equals("auto")) {
                    flashButton.setImageResource(R.drawable.photo_flash_auto_selector);
                } else if (flashMode.equals("off")) {
                    flashButton.setImageResource(R.drawable.photo_flash_close_selector);
                }
            }
        });

        previewPanel.setOnPanelListener(new Panel.PanelListener() {
            @Override
            public void onPanelClosed(Panel panel) {
                indicatorImage.setImageResource(R.drawable.photo_up);
            }

            @Override
            public void onPanelOpened(Panel panel) {
                indicatorImage.setImageResource(R.drawable.photo_down);
            }
        });
    }

    /**
     * Shows the count in the label and reveals the photo switch. For example, two paths give the
     * confirm text followed by "(2)". A null or empty list gives the plain label and a hidden
     * switch.
     */
    private void updateConfirmButton() {
        if (selectedPaths != null && selectedPaths.size() > 0) {
            okButton.setText("确定(" + selectedPaths.size() + ")");
            okButton.invalidate();
            if (selectedPaths.size() == 0) {
                photoSwitch.setVisibility(View.INVISIBLE);
            } else {
                photoSwitch.setVisibility(View.VISIBLE);
            }
        } else {
            okButton.setText("确定");
            okButton.invalidate();
            photoSwitch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The viewer position is looked up from the path when the thumbnail is tapped, so later
     * deletions need no renumbering of the thumbnails still shown.
     */
    private void addThumbnail(String path) {
        // The path is stored as the view's tag so the delete handler knows which list entry to
        // drop.
        final DeleteablePhotoView dpv = new DeleteablePhotoView(this);
        dpv.setTag(path);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // LayoutParams margins are in raw pixels, not dp.
        mLayoutParams.bottomMargin = 2;
        mLayoutParams.topMargin = 2;
        mLayoutParams.leftMargin = 4;
        dpv.setLayoutParams(mLayoutParams);

        ImageView previewImage = dpv.getScalePreview();
        final ImageButton deleteButton = dpv.getDeletePreview();

        // Loads the saved JPEG from disk into the thumbnail image.
        GlideLoader.with(this).load(new File(path)).into(previewImage);
        bindPreviewClick(previewImage, path);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three parent hops from the delete button reach the LinearLayout that holds dpv.
                // Changing how DeleteablePhotoView nests its children changes which view this
                // finds.
                LinearLayout vg = (LinearLayout) deleteButton.getParent().getParent().getParent();
                vg.removeView(dpv);
                String tag = (String) dpv.getTag();
                // remove(Object) drops the first equal path. Because onFileSaved keeps paths
                // unique, that is this thumbnail's entry.
                if (tag != null && selectedPaths.contains(tag)) {
                    selectedPaths.remove(tag);
                    updateConfirmButton();
                }
                if (selectedPaths.isEmpty()) {
                    //隐藏预览界面
                    hidePanel();
                }
            }
        });
        previewContainer.addView(dpv);
    }

    private void hidePanel() {
        // Checking isOpen first means setOpen is only called to close a panel that is actually
        // open.
        if (previewPanel.isOpen()) {
            previewPanel.setOpen(false, true);
        }
    }

    /**
     * The index is computed on each tap. Example: with paths [a, b, c], delete a and then tap c,
     * and the viewer opens at 1. The whole current list goes along with the isdel flag set, and
     * the reply arrives in onActivityResult.
     */
    private void bindPreviewClick(ImageView previewImage, String path) {
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraActivity.this, PhotoScanActivity.class);
                intent.putExtra("images", selectedPaths);
                intent.putExtra("position", selectedPaths.indexOf(path));
                intent.putExtra("isdel", true);
                CameraActivity.this.startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Any id without a case falls through to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.camera_capture:
                if (this.cameraPreview != null) {
                    // At four photos the shot is refused and a confirm dialog is shown instead.
                    // Its confirm action submits what is held, and no cancel callback is given.
                    if (this.selectedPaths.size() == 4) {
                        DialogHelper.showConfirmDialog(this, "单次连拍最多四张", "请先保存再继续拍摄.", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                submitImages();
                            }
                        }, null);
                    } else {
                        // Storage permission is checked before every capture, not just once.
                        checkPermissionAndCapture();
                    }
                }
                break;
            case R.id.camera_ok:
                submitImages();
                break;
            case R.id.iv_opencameraflash:
                if (cameraPreview != null) {
                    cameraPreview.toggleFlashMode();
                }
                break;
            case R.id.camera_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one RNPicInfo per path in list order, serialises the list with JsonUtil and emits it
     * through the static MocireApp.mReactContext, which must already be set. An empty selection
     * still emits and then finishes.
     */
    private void submitImages() {
        List<RNPicInfo> infos = new ArrayList<>();
        for (String s : selectedPaths) {
            RNPicInfo info = new RNPicInfo();
            info.setUri(s);
            infos.add(info);
        }
        MocireApp.mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("sendImgsToRN", JsonUtil.toJson(infos));
        finish();
    }

    private void checkPermissionAndCapture() {
        //请求写存储权限，拒绝时提示去设置
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // If the permission is denied, a dialog points the user to app settings. If
                    // granted, CameraPreview focuses and shoots, and the latch stops a repeat
                    // while that is running.
                    if (!granted) {
                        showPermissionDialog();
                    } else {
                        cameraPreview.focusAndCapture();
                    }
                });
    }

    private void showPermissionDialog() {
        // Not cancelable, so the user must either leave the camera or open settings.
        new AlertDialog.Builder(this).setCancelable(false).setTitle("获取存储空间")
                .setMessage("我们需要获取存取空间，为你存储个人信息；否则，你将无法正常使用健康云\r\n设置路径：设置->应用->示例应用->权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        CameraActivity.this.finish();
                    }
                }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Picks the settings screen by API level: the app-details action with a package:
                // URI, or the InstalledAppDetails class with the package name as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the viewer's reply with data is used. A reply without the M_LIST extra leaves the
        // list unchanged.
        if (requestCode == CameraActivity.requestCode && data != null) {

            ArrayList<String> paths = data.getStringArrayListExtra("M_LIST");
            if (paths != null) {
                // The returned list replaces the current one. Every thumbnail is rebuilt so each
                // tag and click binding matches the new paths.
                selectedPaths.clear();
                selectedPaths.addAll(paths);
                previewContainer.removeAllViews();
                for (int offset = 0; offset < selectedPaths.size(); offset++) {
                    addThumbnail(selectedPaths.get(offset));
                }
                // The switch is shown first, and updateConfirmButton hides it again if the list
                // came back empty.
                photoSwitch.setVisibility(View.VISIBLE);
                updateConfirmButton();
                if (selectedPaths.isEmpty()) {
                    hidePanel();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch continue to other handlers.
        return false;
    }

    /**
     * Accessors CameraPreview uses to read and flip the capture latch.
     */
    public boolean getPanelOpened() {
        return panelOpened;
    }

    public void setPanelOpened(boolean panelOpened) {
        this.panelOpened = panelOpened;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_custom_camera;
    }
}
