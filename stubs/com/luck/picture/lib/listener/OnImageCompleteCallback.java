// Stand-in for PictureSelector 2.x's listener.OnImageCompleteCallback: an image engine tells the picture
// viewer when a network picture starts and stops loading.
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}
