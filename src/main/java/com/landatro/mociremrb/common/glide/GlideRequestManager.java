/*
 * Extends Glide's RequestManager so the request builders it returns are GlideRequestBuilder
 * instances and its default options are GlideRequestOptions. The superclass's asBitmap, asGif,
 * asDrawable, asFile, load and download methods build their requests through as(), which is
 * overridden here. Those calls therefore already yield GlideRequestBuilder objects, and the
 * wrapper methods below only call them and cast the result to the narrower type. Options set on
 * the manager pass through setRequestOptions, which converts plain RequestOptions before storing
 * them.
 */
package com.landatro.mociremrb.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequestManager extends RequestManager {


    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass){
        // Passes this manager, its Glide instance and its context to the builder, so the request
        // is tracked and run by this manager. The casts in the methods below hold only while this
        // method returns a GlideRequestBuilder.
        return new GlideRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    /**
     * Merges the given options onto the current defaults, whereas setDefaultOptions below replaces
     * them. Both return this manager so calls can be chained.
     */
    public synchronized GlideRequestManager applyRequestOptions(RequestOptions requestOptions){
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    public synchronized GlideRequestManager setDefaultOptions(RequestOptions requestOptions){
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * The listener joins the manager's default listeners, which apply to requests built after this
     * call.
     */
    public GlideRequestManager addRequestListener(RequestListener<Object> requestListener){
        return (GlideRequestManager) super.addDefaultRequestListener(requestListener);
    }

    public GlideRequestBuilder<Bitmap> asBitmapRequest(){
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    public GlideRequestBuilder<GifDrawable> asGifRequest(){
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    public GlideRequestBuilder<Drawable> asDrawableRequest(){
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Bitmap bitmap){
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Drawable drawable){
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String str){
        return (GlideRequestBuilder<Drawable>) super.load(str);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri){
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file){
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer integer){
        return (GlideRequestBuilder<Drawable>) super.load(integer);
    }

    @Deprecated
    public GlideRequestBuilder<Drawable> loadUrl(URL url){
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(byte[] bytes) {
        return (GlideRequestBuilder<Drawable>) super.load(bytes);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object o) {
        return (GlideRequestBuilder<Drawable>) super.load(o);
    }

    /**
     * downloadOnly yields a File request that fetches into Glide's disk cache without decoding;
     * downloadObject is the same request with the model already loaded.
     */
    public GlideRequestBuilder<File> downloadOnlyRequest(){
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    public GlideRequestBuilder<File> downloadObject(Object o) {
        return (GlideRequestBuilder<File>) super.download(o);
    }

    public GlideRequestBuilder<File> asFileRequest(){
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options that are already GlideRequestOptions are stored as given. Any other
        // RequestOptions are passed to applyOptions on a fresh GlideRequestOptions, so each value
        // stored through this method is a GlideRequestOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions((new GlideRequestOptions()).applyOptions(requestOptions));
        }
    }
}
