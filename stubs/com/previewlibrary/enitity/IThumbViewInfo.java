// Stand-in for ZoomPreviewPicture's com.previewlibrary.enitity.IThumbViewInfo (the library's own package
// spelling): one picture to preview, with its thumbnail's place on screen.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
