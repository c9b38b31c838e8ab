/*
 * Shows a bottom popup over an activity with camera and gallery buttons for picking images. A JSON
 * request decides which buttons appear through its sourceType list, and its count caps how many
 * gallery images can be picked. show parses the request into the shared singleton's fields,
 * initPopup builds and wires the view, and showPopup dims the window and displays it. Dismissing
 * restores the window and nulls the activity and view fields, so show must run again before the
 * next use. The camera and gallery buttons hand off to PictureSelector, whose result returns
 * through the activity's onActivityResult; readFileAsBase64 is a separate static helper.
 */
package com.landatro.mocire.hybird.device;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.landatro.mocire.hybird.engine.ImageEngineProvider;
import com.landatro.mocire.hybird.bean.SelectPicInputData;
import com.common.ui.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorredor.baseframe.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

public class ImagePickerPopup implements View.OnClickListener {

    /**
     * One shared instance whose fields show overwrites, so two overlapping popups would share the
     * same activity, popup and flags.
     */
    private static ImagePickerPopup instance;

    private Activity activity;
    private PopupWindow popupWindow;
    private TextView cameraButton;
    private TextView galleryButton;
    private TextView cancelButton;
    private String inputJson;
    private SelectPicInputData inputData;
    /**
     * These flags persist between calls: an empty inputJson skips parsing and leaves the previous
     * call's values, which are both false on first use and then hide both buttons.
     */
    private boolean allowCamera;
    private boolean allowAlbum;

    private ImagePickerPopup() {
    }

    public static synchronized ImagePickerPopup getInstance() {
        if (instance == null) {
            instance = new ImagePickerPopup();
        }
        return instance;
    }

    public void show(Activity activity, String inputJson) {
        if (instance == null) {
            instance = new ImagePickerPopup();
        }
        this.activity = activity;
        this.inputJson = inputJson;
        if (!StringUtils.isEmpty(inputJson)) {
            inputData = JSON.parseObject(inputJson, SelectPicInputData.class);
            List<String> sourceType = inputData.getSourceType();
            // A list such as ["album"] enables only the gallery, and ["camera"] enables only the
            // camera; a null or empty list enables both.
            if (sourceType != null && sourceType.size() > 0) {
                if (sourceType.contains("album")) {
                    allowAlbum = true;
                } else {
                    allowAlbum = false;
                }
                if (sourceType.contains("camera")) {
                    allowCamera = true;
                } else {
                    allowCamera = false;
                }
            } else {
                allowAlbum = true;
                allowCamera = true;
            }
        }

        initPopup();
    }

    /**
     * Opens the multi-select image gallery; the result reaches the activity's onActivityResult
     * with request code {@link PictureConfig#CHOOSE_REQUEST}.
     */
    private void openGallery() {
        // Defaults to three picks; a count that Integer.parseInt rejects, such as "abc", is
        // swallowed by the empty catch and leaves 3.
        int count = 3;
        try {
            if (inputData != null && !StringUtils.isEmpty(inputData.getCount())) {
                count = Integer.parseInt(inputData.getCount());
            }
        } catch (Exception e) {
        }
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .maxSelectNum(count)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .loadImageEngine(ImageEngineProvider.getEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens the camera for a single shot; the result arrives with request code
     * {@link PictureConfig#REQUEST_CAMERA}, distinct from the gallery's {@link PictureConfig#CHOOSE_REQUEST}.
     */
    private void openCamera() {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .loadImageEngine(ImageEngineProvider.getEngine())
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    private void initPopup() {
        View view = activity.getLayoutInflater().inflate(R.layout.pop_btn, null);
        // Full width and only as tall as its content, so the buttons sit in a strip along the
        // bottom edge.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside the popup dismiss it, which runs the dismiss listener below and so also
        // restores the window and clears the fields.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        cameraButton = view.findViewById(R.id.tv_camera);
        galleryButton = view.findViewById(R.id.tv_gallery);
        cancelButton = view.findViewById(R.id.tv_cancel);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        TextView officeButton = view.findViewById(R.id.tv_office);
        // The layout also holds an office button, which this flow always hides.
        officeButton.setVisibility(View.GONE);
        if (allowCamera) {
            cameraButton.setVisibility(View.VISIBLE);
        } else {
            cameraButton.setVisibility(View.GONE);
        }
        if (allowAlbum) {
            galleryButton.setVisibility(View.VISIBLE);
        } else {
            galleryButton.setVisibility(View.GONE);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The runnable reads activity to restore the window before it nulls that field;
                // after it runs, onClick and the open methods have no activity until show is
                // called again.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undo the background dimming applied in showPopup()
                        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                        attributes.alpha = 1.0F;
                        activity.getWindow().setAttributes(attributes);
                        // Drop the host activity and its views once the popup is gone
                        activity = null;
                        popupWindow = null;
                        cameraButton = null;
                        galleryButton = null;
                        cancelButton = null;
                    }
                });
            }
        });
        showPopup();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_camera) {
            // The host must be a FragmentActivity, since the cast fails for any other Activity.
            RxPermissions rxPermission = new RxPermissions((FragmentActivity) activity);
            // The request is skipped only when both CAMERA and WRITE_EXTERNAL_STORAGE are already
            // granted; missing either one goes to the request branch.
            Boolean granted = rxPermission.isGranted(Manifest.permission.CAMERA)
                    && rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (granted) {
                // The camera opens before dismiss because dismissing nulls activity, and
                // openCamera needs it to build the selector.
                openCamera();
                popupWindow.dismiss();
            } else {
                // The request emits one combined Boolean, true only when every listed permission
                // is granted; on false nothing happens and the popup stays open.
                rxPermission
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean o) {
                                onPermissionResult(o);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            public void onPermissionResult(Boolean aBoolean) {
                                if (aBoolean) {
                                    openCamera();
                                    popupWindow.dismiss();
                                }
                            }
                        });
            }
        } else if (id == R.id.tv_gallery) {
            openGallery();
            popupWindow.dismiss();
        } else if (id == R.id.tv_cancel) {
            popupWindow.dismiss();
        }
    }

    private void showPopup() {
        // Dims the host window to half opacity; the dismiss listener sets it back to 1.0.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.5F;
        activity.getWindow().setAttributes(attributes);
        // Anchored to the decor view at the bottom with no offset, so it covers the bottom of the
        // whole window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Returns null for an empty path or when opening or reading the file throws. Otherwise the
     * buffer is sized by available() and filled by one read call, then encoded with NO_WRAP so the
     * string has no line breaks.
     */
    public static String readFileAsBase64(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        String imageBase64 = null;
        InputStream fis = null;
        try {
            fis = new FileInputStream(path);
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            imageBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return imageBase64;
    }


}
