package com.landatro.mociremrb.common.glide;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request options of the app's request manager.
 */
public class GlideRequestOptions extends RequestOptions {

    public GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) apply(options);
    }
}
