/*
 * Adapts Glide to the preview library's image loader interface. Still images load by URL into the
 * given view, requests are paused with the preview fragment's lifecycle, and the in-memory cache
 * can be cleared.
 */
package com.landatro.mobilemrb.qcloud.status;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class GlideImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(Fragment context, String url, ImageView imageView, MySimpleTarget simpleTarget) {
        // The request is scoped to the fragment, so Glide ties its lifetime to that fragment.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false in both callbacks keeps Glide's default behaviour, so the target
                // view still receives the loaded image or the failure.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void displayGifImage(Fragment context, String url, ImageView imageView, MySimpleTarget simpleTarget) {

    }

    @Override
    public void onStop(Fragment fragment) {
        // Pauses this fragment's requests when the preview stops.
        Glide.with(fragment).onStop();
    }

    @Override
    public void clearMemory(Context context) {
        // Drops Glide's in-memory cache; Glide requires this call on the main thread.
        Glide.get(context).clearMemory();
    }
}
