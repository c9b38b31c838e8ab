/*
 * Wraps the legacy android.hardware.Camera API in a SurfaceView that previews, focuses, shoots and
 * saves JPEGs for CameraActivity. The surface callbacks drive the camera's life: surfaceCreated
 * opens it and starts preview, surfaceChanged picks a preview size by aspect ratio and applies
 * matching picture settings, and surfaceDestroyed releases it. A shot runs focusAndCapture, then
 * autoFocusCallback, capturePhoto and pictureCallback, which restarts preview and hands the bytes
 * to SaveImageTask. The task writes a timestamped file off the main thread and reports the path
 * through PhotoCallback, which also receives flash changes. The activity's panelOpened flag is the
 * latch that keeps shots from overlapping.
 */
package com.landatro.mobilemrb.ui.main.home.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.landatro.mociremrb.common.StoragePaths;
import com.dorredor.baseframe.utils.ScreenUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private PhotoCallback callback;
    /**
     * The context is cast to CameraActivity, so only that activity can create this view. The cast
     * reference is used for the latch, dialogs and finish.
     */
    private CameraActivity activity;
    private Context context;
    private SurfaceHolder surfaceHolder;
    private String logTag = "CameraPreview";
    private Camera camera = null;
    private boolean cameraOpened = false;
    private int maxSize = 500000;
    /**
     * Read once from the package manager. When the feature is absent, triggerAutoFocus does
     * nothing.
     */
    private Boolean hasAutoFocus = false;
    /**
     * Last size given by onMeasure. findPreviewSize compares preview sizes against its aspect
     * ratio.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Created anew on every capturePhoto call.
     */
    OrientationListener orientationListener;

    public CameraPreview(Context context) {
        super(context);
        this.context = context;
        activity = (CameraActivity) context;
        hasAutoFocus = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        surfaceHolder = getHolder();
        // Before API 11 a camera preview surface needs push buffers. Later versions set this type
        // themselves.
        if (Build.VERSION.SDK_INT < 11) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // The surface buffer is fixed to the screen size, whatever size the view is measured to.
        surfaceHolder.setFixedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        surfaceHolder.setKeepScreenOn(true);

        // Registering this view as the holder callback is what makes the surface events below
        // open, configure and release the camera.
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opening, attaching the surface and starting preview share one try. A failure in any
            // step shows a dialog that finishes the activity.
            camera = CameraOpener.openCamera(context);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception ex) {
            new AlertDialog.Builder(activity).setCancelable(false).setTitle("获取拍照权限失败")
                    .setMessage("请尝试在手机应用权限管理中打开权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    }).show();
            // A camera that opened is released, so other apps can use it; camera is left null so
            // that the other methods, which all check for null, do nothing.
            if (camera != null) {
                camera.release();
                camera = null;
                cameraOpened = false;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if (surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            // The preview is always turned 90 degrees, whatever the display rotation.
            camera.setDisplayOrientation(90);
            Camera.Parameters param = camera.getParameters();
            // A null size skips the whole block, leaving the camera's own defaults in place.
            Camera.Size pre = findPreviewSize(param);
            if (pre != null) {
                param.setPreviewSize(pre.width, pre.height);
                param.setJpegQuality(100);
                param.setPictureFormat(ImageFormat.JPEG);
                // The picture size is set to the chosen preview size, so saved photos share the
                // preview's dimensions. setParameters throws on an unsupported value, and the
                // empty catch then leaves the earlier settings.
                param.setPictureSize(pre.width, pre.height);
                camera.setParameters(param);
                camera.startPreview();
                triggerAutoFocus();
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Parses the raw comma-separated WxH list and returns the entry whose short-over-long ratio is
     * nearest the view's. Example: a 1080x1920 view gives 0.5625; against 640x480 (0.75),
     * 1920x1080 (0.5625) wins. Orientation of a size does not matter because both ratios are short
     * over long.
     */
    private Camera.Size findPreviewSize(Camera.Parameters parameters) {
        String previewSizeValueString = parameters.get("preview-size-values");
        if (previewSizeValueString == null) {
            previewSizeValueString = parameters.get("preview-size-value");
        }
        // Without either key, the screen size is returned as is.
        if (previewSizeValueString == null) // 有的手机就是不提供
            return camera.new Size(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());

        float bestX = 0;
        float bestY = 0;
        float tmpRadio = 0, viewRatio = 0;
        // Until onMeasure has run, viewRatio stays 0, and the loop then favours the most elongated
        // size.
        if (measuredWidth != 0 && measuredHeight != 0) {
            viewRatio = (float) Math.min(measuredWidth, measuredHeight)
                    / (float) Math.max(measuredWidth, measuredHeight);
        }

        String[] previewSizeValues = previewSizeValueString.split(",");
        for (String previewSizeValue : previewSizeValues) {

            previewSizeValue = previewSizeValue.trim();
            // Entries without an x, or with a side that is not a number, are skipped.
            int cameraIndex = previewSizeValue.indexOf('x');
            if (cameraIndex == -1)
                continue;

            float newX = 0;
            float newY = 0;
            try {
                newX = Float.parseFloat(previewSizeValue.substring(0, cameraIndex));
                newY = Float.parseFloat(previewSizeValue.substring(cameraIndex + 1));
            } catch (NumberFormatException e) {
                continue;
            }
            float radio = (float) Math.min(newX, newY) / (float) Math.max(newX, newY);
            // A zero tmpRadio means nothing has been chosen yet, so the first valid entry seeds
            // the choice.
            if (tmpRadio == 0) {
                bestX = newX;
                bestY = newY;
                tmpRadio = radio;
            } else {
                // 选择宽高比最接近视图的尺寸
                if (Math.abs(radio - viewRatio) < Math.abs(tmpRadio - viewRatio))
                {
                    // The comparison is strict, so on a tie the earlier entry is kept.
                    bestX = newX;
                    bestY = newY;
                    tmpRadio = radio;
                }
            }
        }
        // Null when no entry parsed, which makes surfaceChanged skip configuration.
        if (bestX > 0 && bestY > 0) {
            return camera.new Size((int) bestX, (int) bestY);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records the size the parent offers and measures to it exactly, whatever the spec mode.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            try {
                // Stopping and releasing hands the camera back to the system. The RuntimeException
                // catch keeps teardown from crashing.
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (final RuntimeException e) {
            }
        }
    }

    /**
     * A focus pass with an empty callback, used after setup and on every touch. Nothing waits on
     * its result.
     */
    public void triggerAutoFocus() {
        if (hasAutoFocus && camera != null) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {

                }
            });
        }
    }

    public void focusAndCapture() {
        // panelOpened acts as a latch on the activity. It is cleared here and set again in
        // pictureCallback, or in autoFocusCallback when autofocus fails and no picture is taken.
        if (camera != null && activity.getPanelOpened()) {
            // With the flag cleared, taps during focusing or shooting are ignored.
            activity.setPanelOpened(false);
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * Shoots only when focus succeeds. On failure nothing is taken and the latch reopens so the
     * user can tap again.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                Log.i(logTag, "autoFocusCallback: success...");
                capturePhoto();
            } else {
                activity.setPanelOpened(true);
            }
        }
    };

    /**
     * Maps the device orientation to the JPEG rotation: 45–134 gives 180, 135–224 gives 270,
     * 225–314 gives 0, and anything else gives 90. Negative values also give 90. Example: an
     * orientation of 200 tags the photo 270.
     */
    private void capturePhoto() {
        orientationListener = new OrientationListener(context);
        if (camera != null) {
            int rotation = orientationListener.getOrientation();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(90); //初始角度为90
            parameters.set("rotation", 90);
            if (rotation >= 45 && rotation < 135) {
                parameters.setRotation(180);
                parameters.set("rotation", 180);
            }
            if (rotation >= 135 && rotation < 225) {
                parameters.setRotation(270);
                parameters.set("rotation", 270);
            }
            if (rotation >= 225 && rotation < 315) {
                parameters.setRotation(0);
                parameters.set("rotation", 0);
            }
            camera.setParameters(parameters);
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            camera.takePicture(null, null, pictureCallback);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch refocuses. Returning false means this view does not take the gesture, so later
        // events of that gesture are not sent here.
        this.triggerAutoFocus();
        return false;
    }

    /**
     * Cycles off → on → auto → off, skipping steps the camera does not support. From on it goes to
     * auto if supported, otherwise to off. From off it moves only if on is supported. Any other
     * current mode changes nothing. The callback receives the new mode so the activity can swap
     * the icon.
     */
    public void toggleFlashMode() {
        if (camera == null || camera.getParameters() == null || camera.getParameters().getSupportedFlashModes() == null) {
            ToastUtil.show("相机尚未初始化");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // getParameters builds a fresh copy on each call. The mode and the supported list are read
        // from separate copies, and only parameters is written back.
        String flashMode = camera.getParameters().getFlashMode();
        List<String> supportedModes = camera.getParameters().getSupportedFlashModes();

        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(parameters);
            if (callback != null) {
                callback.onFlashModeChanged(Camera.Parameters.FLASH_MODE_ON);
            }
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                if (callback != null) {
                    callback.onFlashModeChanged(Camera.Parameters.FLASH_MODE_AUTO);
                }
                camera.setParameters(parameters);
            } else if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                if (callback != null) {
                    callback.onFlashModeChanged(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(parameters);
            }
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)) {
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                if (callback != null) {
                    callback.onFlashModeChanged(Camera.Parameters.FLASH_MODE_OFF);
                }
            }
        }
    }

    public PhotoCallback getFileCallBack() {
        return callback;
    }

    public void setFileCallBack(PhotoCallback callback) {
        this.callback = callback;
    }

    /**
     * Reopens the latch, saves the bytes on a background task and restarts preview, because
     * preview stops after takePicture.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            activity.setPanelOpened(true);
            new CameraPreview.SaveImageTask().execute(new byte[][]{data});
            CameraPreview.this.camera.startPreview();
        }
    };

    /**
     * Returns a file in StoragePaths.getPicsDir() named IMG_ plus a yyyyMMdd_HHmmssSSS timestamp
     * and .jpg. It returns null when the folder is missing and cannot be created. The file itself
     * is not created here.
     */
    public static File createImageFile(Context activity) {
        String dir = StoragePaths.getPicsDir();
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.d("dev-debug", "failed to create directory");
            return null;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
        return new File(folder.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Raw AsyncTask. doInBackground writes the JPEG and returns its path or null, and
     * onPostExecute runs on the main thread and passes the result to notifySaved.
     */
    public class SaveImageTask extends AsyncTask {
        @SuppressLint("SimpleDateFormat")
        @Override
        protected Object doInBackground(Object[] params) {
            // The byte[][] given to execute arrives as the varargs array, so data[0] is the JPEG.
            return saveBytes((byte[][]) params);
        }

        @Override
        protected void onPostExecute(Object path) {
            notifySaved((String) path);
        }

        @SuppressLint("SimpleDateFormat")
        protected String saveBytes(byte[]... data) {
            FileOutputStream out = null;
            File img = createImageFile(context);
            if (img != null) {

                try {
                    if (!img.exists()) {
                        img.createNewFile();
                    }
                    out = new FileOutputStream(img);
                    out.write(data[0]);
                    out.flush();
                } catch (FileNotFoundException e) {
                    Log.d(logTag, "File not found: " + e.getMessage());
                    return null;
                } catch (IOException e) {
                    Log.d(logTag, "Error accessing file: " + e.getMessage());
                    return null;
                } finally {
                    // The stream is closed in finally whether or not the write succeeded.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only when the photo was written; after an I/O error null is returned,
                // so the failed file is not reported as saved.
                return img.getAbsolutePath();
            } else {
                // Runs on the background thread, which has no Looper for a Toast, so the Toast is
                // shown on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "请插入存储卡！", Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }

        }

        protected void notifySaved(String img) {
            super.onPostExecute(img);
            // 保存失败时不回调
            if (callback != null && img != null) {
                callback.onFileSaved(img);
            }
        }
    }

    /**
     * onFileSaved is delivered from onPostExecute on the main thread. onFlashModeChanged receives
     * the new Camera.Parameters flash mode string from toggleFlashMode.
     */
    public interface PhotoCallback {
        void onFileSaved(String cameraFile);

        void onFlashModeChanged(String flashMode);
    }

}
