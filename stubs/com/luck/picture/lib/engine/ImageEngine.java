// Stand-in for PictureSelector 2.x's engine.ImageEngine, the loader its own gallery and viewer draw pictures
// with. The picking here is done by the system's picker, which draws its own, so the stand-in asks nothing
// of an engine: these are the calls an engine (such as the React Native picker's GlideEngine) answers, and an
// engine that leaves one out draws nothing there.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public interface ImageEngine {
    default void loadImage(Context context, String url, ImageView imageView) {
    }

    default void loadImage(Context context, String url, ImageView imageView,
                           SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
    }

    default void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
    }

    default void loadFolderImage(Context context, String url, ImageView imageView) {
    }

    default void loadAsGifImage(Context context, String url, ImageView imageView) {
    }

    default void loadGridImage(Context context, String url, ImageView imageView) {
    }
}
