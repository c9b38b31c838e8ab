/*
 * Center-crops a bitmap to the requested size, then redraws it with rounded corners into an
 * ARGB_8888 bitmap taken from Glide's pool, or newly created when the pool returns null. The
 * corner radius is given in dp and converted to pixels once, in the constructor.
 */
package com.landatro.mociremrb.common.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 修改圆角大小
 *
 */

public class RoundedCenterCrop extends CenterCrop {
    private float radiusPx = 0;
    private float radiusX = 0;
    private float radiusY = 0;
    /**
     * Uses the system display density, not a Context's. For example, radius 8 at density 2.0 gives
     * radiusPx 16. Radius 0 leaves radiusPx at 0, so roundBitmap takes its other branch.
     */
    public RoundedCenterCrop(int radius) {
        this.radiusPx = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping runs first so the corners are cut at the output size rather than the source
        // size. A null crop result passes through as null.
        return roundBitmap(pool,super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap){
        if (bitmap == null){
            return null;
        }else {
            //从图片池中获取Bitmap
            Bitmap target = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (target == null){
                target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(target);
            //画笔
            Paint paint = new Paint();
            //设置着色器
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            //抗锯齿
            paint.setAntiAlias(true);
            // The shader clamps at the edges and the rectangle matches the bitmap's bounds
            // exactly, so the source maps one-to-one onto the target and drawing fills only the
            // rounded shape.
            RectF rectF = new RectF(0f,0f,bitmap.getWidth(), bitmap.getHeight());
            //绘制
            if (radiusPx != 0){
                canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);
            }else {
                canvas.drawRoundRect(rectF, radiusX, radiusY, paint);
            }
            return target;
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
