package com.landatro.mociremrb.common.glide;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry to Glide with the app's request manager: requests started here are GlideRequestBuilders
 * that take GlideRequestOptions, and follow the lifecycle of the given activity or context.
 */
public final class GlideLoader {

    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    public static GlideRequestManager with(Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
