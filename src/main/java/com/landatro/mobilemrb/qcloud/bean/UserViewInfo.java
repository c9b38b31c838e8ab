/*
 * Describes one preview item for the preview library's IThumbViewInfo (image URL, thumbnail
 * bounds, a label and a video URL) and moves it between components through a Parcel.
 */
package com.landatro.mobilemrb.qcloud.bean;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

public class UserViewInfo implements IThumbViewInfo {
    private String imageUrl;
    private Rect bounds;//缩略图的坐标位置信息
    private String label="用户字段";
    // 视频播放地址
    private String videoUrl;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: image URL, bounds, label,
     * video URL. Adding or reordering a field means changing both methods together, otherwise
     * values land in the wrong fields.
     */
    protected UserViewInfo(Parcel in) {
        imageUrl = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
        label = in.readString();
        videoUrl = in.readString();
    }

    /**
     * Lets the platform rebuild single instances, and arrays of them, from a Parcel through the
     * protected constructor.
     */
    public static final Creator<UserViewInfo> CREATOR = new Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel in) {
            return new UserViewInfo(in);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };

    @Override
    public String getUrl() {
        return imageUrl;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(imageUrl);
        parcel.writeParcelable(bounds, flags);
        parcel.writeString(label);
        parcel.writeString(videoUrl);
    }
}
