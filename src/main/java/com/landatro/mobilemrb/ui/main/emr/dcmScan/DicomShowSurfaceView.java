/*
 * Displays a series of DICOM images one at a time on a SurfaceView, with drag to pan, pinch to
 * zoom, stepping and timed looping playback. Each image is a file on disk located by patient id
 * and image rowkey. setDcmImages(list, index) downloads up to 20 of them in a sequential chain
 * through the presenter's model and caches them, while loadFrame decodes a cached file with Glide
 * into the shared bitmap and draws it. Drawing copies srcRect, the visible part of the bitmap set
 * by zoom and the offsetX/offsetY centre, into dstRect on the surface; updateRects and
 * keepRectInBounds recompute both rects. Playback runs on a worker thread that posts a frame
 * advance to the UI thread every 200 ms, and a missing file stops playback and restarts the
 * download from the current position.
 */
package com.landatro.mobilemrb.ui.main.emr.dcmScan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Toast;

import com.landatro.mociremrb.bean.DcmImg;
import com.landatro.mociremrb.bean.DcmReportDetail;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.StoragePaths;
import com.landatro.mociremrb.common.glide.GlideLoader;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.model.Response;
import com.dorredor.baseframe.utils.FileUtil;
import com.dorredor.baseframe.utils.ImageUtil;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义SurfaceView，支持手势操作
 */
public class DicomShowSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, View.OnTouchListener, Runnable {
    private static String TAG = "DicomShowSurfaceView";
    private SurfaceHolder surfaceHolder = null;
    private Thread playThread;
    private Bitmap bitmap;
    // 屏幕（Surface）宽
    int surfaceWidth;
    // 屏幕（Surface）高
    int surfaceHeight;
    // bitmap宽
    int bitmapWidth;
    // bitmap高
    int bitmapHeight;
    //当前显示的是第几张 0,1,2,3,4,5....
    private int currentPos = 0;
    /**
     * 是否可见
     */
    private boolean visible = false;
    /**
     * 当前是否处于循环播放中
     */
    private boolean playing = false;
    /**
     * Handshake with the playback loop: drawFrame sets it true once a frame is drawn, and run
     * clears it before each advance, waiting an extra round while it is still false.
     */
    private boolean needsRedraw = true;

    private List<DcmImg> dcmImages;
    /**
     * Index of the next image the download chain fetches; loadReport compares it with currentPos
     * to decide when to draw.
     */
    private int loadIndex;
    private List<DcmImg> pendingImages;
    /**
     * Last index, inclusive, that the current download chain fetches.
     */
    private int loadLimit;

    /**
     * STATUS_PLAYING or STATUS_PAUSED, as last set through setCurrentPlayStatus.
     */
    private int playStatus=STATUS_PAUSED;
    private StatusChangeListener statusChangeListener;
    private Context context;

    /* Interaction */
    private int touchMode = 0;

    /**
     * Values passed to setCurrentPlayStatus and to the listener's onPlayStatusChanged.
     */
    public static int STATUS_PLAYING = 1;
    public static int STATUS_PAUSED = 2;

    /**
     * Bitmap coordinates of the point shown at the centre of srcRect; resetView puts them at the
     * bitmap's centre.
     */
    private int offsetX;
    private int offsetY;

    /**
     * 最大放大倍数，最小为 1 无放大
     */
    private float maxZoom = 5;
    /**
     * 图像显示的缩放
     */
    private float zoom = 1;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private PointF lastPoint = new PointF();
    private float lastDistance = 0;
    private VelocityTracker velocityTracker;
    /**
     * Set by keepRectInBounds when a horizontal pan hits the left or right edge, and cleared when
     * a finger lifts.
     */
    private boolean atEdge = false;

    ArrayList<String> paths = new ArrayList<>();
    private boolean surfaceReady = false;
    private boolean drawPending = false;
    private DcmScanFragmentPresenter presenter;
    private DocIndex docIndex;

    /**
     * Handles messages on the thread that created the view. What 1 shows a not-found toast, 2
     * adopts a new bitmap size and draws, and 3 stops playback and restarts the download chain
     * from currentPos; loadFrame sends 3 when a file is missing or cannot be turned into a bitmap.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.show(ResourceUtils.getString(R.string.dicom_no_exist));
                    break;
                case 2:
                    //不论加载多快，位图尺寸发生变化，必须重画 view
                    if (bitmapHeight != bitmap.getHeight() || bitmapWidth != bitmap.getWidth()) {
                        bitmapHeight = bitmap.getHeight();
                        bitmapWidth = bitmap.getWidth();
                        resetView();
                    }
                    drawFrame();
                    postInvalidate();
                    break;
                case 3:
                    setPlaying(false);
                    setDcmImages(dcmImages, currentPos);
                    break;
                default:
                    break;
            }
        }
    };
    public MonitorStateListener monitorListener;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // One finger drags (mode 1); a second finger more than 10 px from the first switches to
        // pinch zoom (mode 2); lifting any finger ends the gesture. Returning true consumes every
        // event, so the whole sequence arrives here.
        int act = event.getAction();
        switch (act & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                touchMode = 1;
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                } else {
                    Log.i(TAG, "Velocity tracker is null");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // In drag mode each move pans; once a second finger has switched to mode 2, moves
                // with two or more pointers zoom instead.
                if (touchMode == 1) {
                    onDrag(event);
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                } else if (event.getPointerCount() == 1) {

                } else {
                    onPinchZoom(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                float distance = getFingerDistance(event);
                // A pinch only begins when the fingers are more than 10 apart, which also keeps
                // the first zoom ratio from dividing by a near-zero distance.
                if (distance > 10f) {
                    touchMode = 2;
                    lastDistance = distance;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                //手势为拖动
                if (touchMode == 1) {
                    // 抬起时速度测算
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity();
                    PointF point = new PointF();
                    point.set(event.getX(), event.getY());
                    if (atEdge) {
                        Math.abs(velocityX);
                    }
                }
                // Any finger lifting resets the mode, so a finger left on the screen does not pan
                // until a new ACTION_DOWN.
                touchMode = 0;
                atEdge = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }

    private float getFingerDistance(MotionEvent event) {
        // Uses only pointers 0 and 1; for example, fingers at (0,0) and (30,40) are 50 apart.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public DicomShowSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setOnTouchListener(this);
    }

    public void setDcmIndex(DocIndex mDocIndex) {
        this.docIndex = mDocIndex;
    }

    /**
     * 重置已经加载好的图像位置
     */
    private void resetView() {
        // Every reset replaces any value from setMaxZoom with 6 and returns to the unzoomed,
        // centred view.
        maxZoom = 6f;
        zoom = 1;
        offsetX = bitmapWidth / 2;
        offsetY = bitmapHeight / 2;
        updateRects();
    }

    /**
     * 保证图片的区域不会超过边界
     */
    private void keepRectInBounds() {
        // Shifts srcRect back inside the bitmap without changing its size, moving the centre with
        // it. With width 256 and offsetX 100, 100 - 128 < 0, so offsetX becomes 128 and srcRect
        // spans 0 to 256. Call it after updateRects, which ignores the edges.
        int rectWidth = srcRect.right - srcRect.left;
        int rectHeight = srcRect.bottom - srcRect.top;
        // X Axis
        if (offsetX - rectWidth / 2 < 0) {
            offsetX = rectWidth / 2;
            srcRect.left = 0;
            srcRect.right = rectWidth;
            atEdge = true;
        } else if (offsetX + rectWidth / 2 >= bitmapWidth) {
            offsetX = bitmapWidth - rectWidth / 2;
            srcRect.right = bitmapWidth;
            srcRect.left = srcRect.right - rectWidth;
            atEdge = true;
        } else {
            srcRect.left = offsetX - rectWidth / 2;
            srcRect.right = srcRect.left + rectWidth;
        }

        // Y Axis
        if (offsetY - rectHeight / 2 < 0) {
            offsetY = rectHeight / 2;
            srcRect.top = 0;
            srcRect.bottom = rectHeight;
        } else if (offsetY + rectHeight / 2 >= bitmapHeight) {
            offsetY = bitmapHeight - rectHeight / 2;
            srcRect.bottom = bitmapHeight;
            srcRect.top = srcRect.bottom - rectHeight;
        } else {
            srcRect.top = offsetY - rectHeight / 2;
            srcRect.bottom = srcRect.top + rectHeight;
        }
    }

    /**
     * 根据 zoom 画面大小缩放或扩大，根据 offsetX offsetY 进行裁切，不处理边界情况
     */
    private void updateRects() {
        //位图比例
        float imageRatio = bitmapWidth * 1.0f / bitmapHeight;
        //屏幕比例
        int width = surfaceWidth;
        int height = surfaceHeight;
        // First the bitmap is fitted inside the surface, keeping its aspect ratio. For a 512x512
        // bitmap on a 1080x1920 surface, 1.0 is not below 0.5625, so the fit is 1080x1080.
        if (imageRatio < (width * 1.0f / height)) {
            //位图比屏幕窄,宽度应小于屏幕宽度
            width = (int) (height * imageRatio);
        } else {
            //位图比屏幕宽, 高应小于屏幕高度
            height = (int) (width / imageRatio);
        }
        // Zoom enlarges the on-screen area up to the whole surface: at 2 the example becomes
        // min(1080,2160) by min(1920,2160), the full 1080x1920. Values at or below 1 are reset to
        // 1.
        if (zoom > 1) {
            width = Math.min(surfaceWidth, (int) (width * zoom));
            height = Math.min(surfaceHeight, (int) (height * zoom));
        } else {
            zoom = 1;
        }
        //目的区域 left , top , right , bottom
        dstRect.left = (surfaceWidth - width) / 2;
        // Centres dstRect on the surface; unzoomed, the example spans 0,420 to 1080,1500.
        dstRect.top = (surfaceHeight - height) / 2;
        dstRect.right = dstRect.left + width;
        dstRect.bottom = dstRect.top + height;

        //原始区域
        //目的区域宽高比
        float viewRatio = width * 1.0f / height;
        // srcRect then gets the same aspect ratio as dstRect and covers 1/zoom of the bitmap along
        // its fitted axis. At zoom 2 the example has viewRatio 0.5625, so width = 512/2 = 256 and
        // height = 256/0.5625 = 455.
        if (viewRatio > imageRatio) {
            //位图比目的区域窄，即位图高填充满，宽缩减
            //取高
            height = (int) (bitmapHeight / zoom);
            width = (int) (height * viewRatio);
        } else {
            //按宽进行缩减，按 zoom 进行缩放，得到原始区域与目的区域比例是一样的
            width = (int) (bitmapWidth / zoom);
            height = (int) (width / viewRatio);
        }
        //设置原始区域
        srcRect.left = offsetX - width / 2;
        // Centred on offsetX/offsetY: with offsets 256,256 this gives 128,29 to 384,484. It may
        // extend past the bitmap until keepRectInBounds runs.
        srcRect.top = offsetY - height / 2;
        srcRect.right = srcRect.left + width;
        srcRect.bottom = srcRect.top + height;
    }

    /**
     * 画图
     */
    private void drawFrame() {
        try {
            // Locks the class object, the same lock that onDrag, onPinchZoom and surfaceChanged
            // hold, so drawing and rect changes do not overlap; the lock is reentrant, so the
            // calls made from inside those methods proceed.
            synchronized (DicomShowSurfaceView.class) {
                if (!surfaceReady || bitmap == null) {
                    return;
                }
                // Marks the frame as drawn for the playback loop, even if locking or posting the
                // canvas then fails.
                needsRedraw = true;
                Canvas canvas = getHolder().lockCanvas();
                // The whole surface is cleared to black, so nothing is left outside dstRect.
                canvas.drawColor(Color.BLACK);
                canvas.drawBitmap(bitmap, srcRect, dstRect, new Paint());
                getHolder().unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            // A failure, for example when no canvas can be locked, is printed and this frame is
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * 拖动图像
     *
     * @param event
     */
    private void onDrag(MotionEvent event) {
        synchronized (DicomShowSurfaceView.class) {
            if (bitmap == null) {
                return;
            }
            PointF currPoint = new PointF();
            currPoint.set(event.getX(), event.getY());
            // Integer pixel deltas since the last event. Moving the finger right by 30 lowers
            // offsetX by 30, so the image follows the finger.
            int dx = (int) currPoint.x - (int) lastPoint.x;
            int dy = (int) currPoint.y - (int) lastPoint.y;
            lastPoint = currPoint;
            offsetX -= dx;
            offsetY -= dy;
            // updateRects rebuilds srcRect from the new centre and keepRectInBounds then clamps
            // it; this order matters because updateRects ignores the edges.
            updateRects();
            keepRectInBounds();
            drawFrame();
        }
    }

    /**
     * 放大
     *
     * @param event
     */
    private void onPinchZoom(MotionEvent event) {
        synchronized (DicomShowSurfaceView.class) {
            if (bitmap == null) {
                return;
            }
            float distance = getFingerDistance(event);
            // Zoom scales by the ratio of finger distances since the last move: going from 200 to
            // 300 turns zoom 1 into 1.5. The result is clamped between 1 and maxZoom.
            float deltaZoom = distance / lastDistance;
            lastDistance = distance;
            zoom *= deltaZoom;
            zoom = Math.max(1f, Math.min(zoom, maxZoom));
            updateRects();
            keepRectInBounds();
            drawFrame();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only marks the surface as usable; its size arrives in surfaceChanged.
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int w, int h) {
        synchronized (DicomShowSurfaceView.class) {
            surfaceReady = true;
            // Without a bitmap, dstRect covers the whole surface; with one, resetView recomputes
            // it for the new size.
            dstRect.set(0, 0, w, h);
            surfaceHeight = h;
            surfaceWidth = w;
            if (bitmap != null) {
                resetView();
                drawFrame();
            }
        }
        // Makes the playback loop wait one extra 200 ms round before its next advance.
        needsRedraw = false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // drawFrame does nothing until the surface is created again.
        surfaceReady = false;
    }

    /**
     * 播放子线程
     */
    @Override
    public void run() {
        // Exits once playing is cleared, or when setPlaying has started a newer thread, because
        // each thread checks that it is still playThread.
        while (playing && Thread.currentThread() == playThread) {
            // If no frame was drawn since the last advance, the loop waits one more 200 ms round.
            // The flag is set here, so the following round advances regardless.
            if (needsRedraw == false) {
                //上一帧尚未绘制时多等待一轮
                needsRedraw = true;
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                continue;
            } else {
                needsRedraw = false;
            }
            // The advance runs on the UI thread. currentPos wraps around: with 5 images, position
            // 4 goes to 0. A currentPos of -1 skips advancing.
            this.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (DicomShowSurfaceView.this) {
                            if (dcmImages != null && dcmImages.size() > 0
                                    && currentPos != -1) {
                                currentPos = (currentPos + 1) % dcmImages.size();
                                loadFrame(currentPos);
                                if (statusChangeListener != null) {
                                    statusChangeListener.onPositionChanged(currentPos);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            try {
                // About 200 ms between advances, so playback steps at most about five times a
                // second.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the loop ends when release clears playing.
                Thread.currentThread().interrupt();
                continue;
            }
        }
    }

    /**
     * 设置图片最大放大倍数
     *
     * @param maxZoom
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * dicom连续播放和暂停。
     *
     * @param play
     */
    public void setPlaying(boolean play) {
        // Each call with true starts a new worker thread; an earlier one still running stops at
        // its next check because it is no longer playThread.
        if (play) {
            this.playing = true;
            this.needsRedraw = true;
            playThread = new Thread(this);
            playThread.start();
            setCurrentPlayStatus(STATUS_PLAYING);
            if (statusChangeListener != null) {
                statusChangeListener.onPlayStatusChanged(STATUS_PLAYING);
            }
        } else {
            // Clearing playing ends the worker's loop at its next check; advances already posted
            // still run.
            this.playing = false;
            this.needsRedraw = false;
            setCurrentPlayStatus(STATUS_PAUSED);
            if (statusChangeListener != null) {
                statusChangeListener.onPlayStatusChanged(STATUS_PAUSED);
            }
        }
    }

    /**
     * 获取dicom图像的总数量
     *
     * @return dicom图像的总数量
     */
    public int getBitmapNum() {
        // Returns the last valid index rather than the count: 10 images give 9, and no list gives
        // 0.
        return dcmImages != null ? dcmImages.size() - 1 : 0;
    }


    public int getShowBitmapIndex() {
        return this.currentPos;
    }

    /**
     * @param position 指定开始播放的dicom。
     * @param play     是否开始自动连续播放。
     */
    public void showFrom(int position, boolean play) {
        // Positions past the end are ignored. A null list passes this check, and loadFrame then
        // does nothing.
        if (dcmImages != null && position >= dcmImages.size()) {
            return;
        }
        // With play set, only the flags and position change before the frame loads; no worker
        // thread is started and the listener is not told.
        if (play) {
            this.playing = true;
            this.needsRedraw = true;
            this.currentPos = position;
            loadFrame(currentPos);
        } else {
            this.playing = false;
            this.needsRedraw = false;
            currentPos = position;
            setCurrentPlayStatus(STATUS_PAUSED);
            if (statusChangeListener != null) {
                statusChangeListener.onPlayStatusChanged(STATUS_PAUSED);
                statusChangeListener.onPositionChanged(currentPos);
            }
            // 加载位图
            loadFrame(currentPos);
        }
    }

    /**
     * 显示前一张dicom。
     */
    public void showPrevious() {
        // At the first image, or with no list or an out-of-range position, the listener's
        // onPrevious takes over. Without a listener, a toast says this is the first image.
        if (currentPos == 0 || dcmImages == null || dcmImages.size() <= 0 || currentPos >= dcmImages.size()) {
            if (statusChangeListener == null) {
                Toast.makeText(context, "当前为第一张", Toast.LENGTH_SHORT).show();
            }else{
                statusChangeListener.onPrevious();
            }
        } else {
            // Stepping sets the status to paused and tells the listener; the playing flag itself
            // is left as it is.
            currentPos--;
            setCurrentPlayStatus(STATUS_PAUSED);
            loadFrame(currentPos);
            if (statusChangeListener != null) {
                statusChangeListener.onPlayStatusChanged(STATUS_PAUSED);
                statusChangeListener.onPositionChanged(currentPos);
            }
        }
    }

    /**
     * 显示后一张dicom。
     */
    public void showNext() {
        if (dcmImages == null || dcmImages.size() <= 0){
            return;
        }
        // Moves forward only while a next image exists; with 5 images, positions 0 to 3 can
        // advance.
        if (currentPos + 1  < dcmImages.size()) {
            currentPos++;
            loadFrame(currentPos);
            setCurrentPlayStatus(STATUS_PAUSED);
            if (statusChangeListener != null) {
                statusChangeListener.onPlayStatusChanged(STATUS_PAUSED);
                statusChangeListener.onPositionChanged(currentPos);
            }
        } else {
            // Past the last image the listener gets onNext; without a listener a toast is shown.
            if (statusChangeListener == null) {
                Toast.makeText(context, "当前为最后一张", Toast.LENGTH_SHORT).show();
            }else{
                statusChangeListener.onNext();
            }
        }
    }

    public int getCurrentPlayStatus() {
        return playStatus;
    }

    public void setCurrentPlayStatus(int currentPlayStatus) {
        this.playStatus = currentPlayStatus;
    }

    public void setPresenter(DcmScanFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    public StatusChangeListener getStatusChangeListener() {
        return statusChangeListener;
    }

    public void setStatusChangeListener(StatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public List<DcmImg> getDcmImages() {
        return dcmImages;
    }

      /**
     * 设置Dicom图像列表。
     * @param dcmImages Dicom图像列表
     */
    public void setDcmImages(List<DcmImg> dcmImages) {
        // Stores the caller's list itself and restarts at image 0.
        this.dcmImages = dcmImages;
        currentPos = 0;

        if(dcmImages != null && dcmImages.size() >0){
            String filePath = StoragePaths.getPatientPicPath(docIndex.getPatientId(),
                    dcmImages.get(currentPos).getImgRowkey());
            // The first and second images must both already be on disk; if either is missing, the
            // download chain starts from 0 instead of drawing.
            if(dcmImages.size() >1){
                String filePath2 = StoragePaths.getPatientPicPath(docIndex.getPatientId(),
                        dcmImages.get(currentPos + 1).getImgRowkey());
                if(!FileUtil.isFileExists(filePath) || !FileUtil.isFileExists(filePath2)) {
                    setDcmImages(dcmImages, currentPos);
                    return;
                }

                // 加载位图,
                loadFrame(currentPos);
            }else {
                final String filePath3 = StoragePaths.getPatientPicPath(docIndex.getPatientId(),
                        dcmImages.get(0).getImgRowkey());

                // A single image only needs its own file.
                if(!FileUtil.isFileExists(filePath3)){
                    setDcmImages(dcmImages, 0);
                    return;
                }

                // 加载位图
                loadFrame(currentPos);
            }
        }
    }

    /**
     * 加载并显示指定位置的位图，本地文件不存在时重新下载
     */
    public void loadFrame(final int currentPos) {

        if(dcmImages != null) {
            // The path comes from the patient id and the image rowkey, so docIndex must already be
            // set through setDcmIndex.
            String filePath = StoragePaths.getPatientPicPath(docIndex.getPatientId(), dcmImages.get(currentPos).getImgRowkey());
            // A missing file posts message 3, which pauses playback and restarts downloading from
            // the field currentPos rather than from this parameter.
            if (!FileUtil.isFileExists(filePath)) {
                Message message = Message.obtain();
                message.what = 3;
                handler.sendMessage(message);
                return;
            }

            // Returns without loading when CommonUtils.isActivityAlive reports false for the
            // view's context.
            if (!CommonUtils.isActivityAlive(context)) {
                return;
            }

            // DiskCacheStrategy.NONE keeps Glide from using its own disk cache, so each frame is
            // decoded from the stored file itself.
            GlideLoader.with(context).load(filePath).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object o, Transition transition) {
                    showDrawable((Drawable) o, transition);
                }

                public void showDrawable(Drawable resource, Transition<? super Drawable> transition) {

                    // The decoded image replaces the shared bitmap that drawFrame and the gesture
                    // handlers read.
                    bitmap = ImageUtil.drawableToBitmap(resource);

                    if (bitmap != null) {
                        //不论加载多快，位图尺寸发生变化，必须重画 view
                        if (bitmapHeight != bitmap.getHeight() || bitmapWidth != bitmap.getWidth()) {
                            bitmapHeight = bitmap.getHeight();
                            bitmapWidth = bitmap.getWidth();
                            resetView();
                        }

                        drawFrame();
                    } else {
                        Message message = Message.obtain();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void release() {
        // Clearing playing and interrupting the thread end the worker loop; with playThread null,
        // no older thread matches it again.
        if (playThread != null) {
            playing = false;
            playThread.interrupt();
            playThread = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (surfaceHolder != null) {
            surfaceHolder.getSurface().release();
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        }
        // clear() empties the very list passed to setDcmImages, so the caller's list is emptied
        // too.
        if (dcmImages != null) {
            dcmImages.clear();
            dcmImages = null;
        }
        System.gc();
    }

    public void setDcmImages(List<DcmImg> dcmImages, int startIndex) {

        loadIndex = startIndex;
        pendingImages = dcmImages;
        // monitorListener must be set through setMonSateChangeListener beforehand, because state 0
        // (loading) is reported here without a null check.
        monitorListener.onMonStateChanged(0);

        if(dcmImages != null && dcmImages.size() >0){
            this.dcmImages = dcmImages;
            // At most 20 images are fetched, indexes loadIndex to loadLimit inclusive. With 50
            // images from 10, 29 <= 50, so the limit is 29; with 25 images from 10, 29 > 25, so
            // the limit is 24 and 15 images are fetched.
            if(loadIndex + 19 <= dcmImages.size()){
                loadLimit = loadIndex + 19;
            }else {
                loadLimit = dcmImages.size()-1;
            }
            // The chain starts with the image at loadIndex; each further request is made only
            // after the previous one has succeeded.
            loadReport(dcmImages, dcmImages.get(loadIndex));
        }
    }

    /**
     * Requests one image's report detail from the presenter's model. On a valid body it caches the
     * report value as the file for the patient id and rowkey, then continues with the next index;
     * an invalid body ends the chain at that image.
     */
    private void loadReport(final List<DcmImg> dcmImages, final DcmImg dcmImg){
        ((DcmScanPresenter)presenter.getModel()).loadReportDetail(docIndex, dcmImg.getImgRowkey())
                .subscribe(new ProgressObserver(context){
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<BaseModel<DcmReportDetail>>)o);
                    }

                    public void handleResponse(Response<BaseModel<DcmReportDetail>> value){
                        super.onNext(value);
                        if (CommonUtils.isDataValid(value.body())) {
                            DataCache.getInstance().cacheFile(docIndex.getPatientId(),
                                    value.body().getData().getReportValue(), dcmImg.getImgRowkey());
                            // Only the image at the current position triggers a draw;
                            // later downloads just fill the cache.
                            if (loadIndex == currentPos){
                                loadFrame(currentPos);
                            }

                            //继续预加载下一个
                            loadIndex++;
                            // State 1 (loaded) is reported when the request for the image at
                            // loadLimit is issued, before its response arrives. With start 10 and
                            // limit 29: after image 28, loadIndex becomes 29, state 1 fires and
                            // image 29 is requested; after that, loadIndex 30 ends the chain.
                            if (loadIndex <= loadLimit){
                                if (loadIndex == loadLimit){
                                    monitorListener.onMonStateChanged(1);
                                }
                                // When the limit equals the list size, as with 29 images from 10
                                // (limit 29), this check skips the nonexistent index 29.
                                if (loadIndex < dcmImages.size()){
                                    DcmImg dcmImg = dcmImages.get(loadIndex);
                                    loadReport(dcmImages, dcmImg);
                                }
                            }
                        }
                    }
                });
    }



    /**
     *  播放状态改变监听，位置坐标改变监听
     */
    public interface StatusChangeListener {

        /**
         * 播放状态改变监听
         * @param playStatus 当前状态 {@link #STATUS_PLAYING} 或  {@link #STATUS_PAUSED}
         */
        void onPlayStatusChanged(int playStatus);

        /**
         * 坐标位置改变监听
         * @param position 位置坐标
         */
        void onPositionChanged(int position);

        /**
         * Called by showPrevious when there is no earlier image to show.
         */
        void onPrevious();

        /**
         * Called by showNext when the current image is the last one.
         */
        void onNext();
    }

    public interface MonitorStateListener{
        void onMonStateChanged(int State);     //0 loading, 1 loaded
    }

    public void setMonSateChangeListener(MonitorStateListener listener) {
        this.monitorListener = listener;
    }
}
