package com.velnevik.runyi.bldzbusinesscircle.view.photopick.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 选中的一张本地图片，在发布页和选图页之间以 Parcelable 传递
 */
public class ImageInfo implements Parcelable {

    private File imageFile;

    public ImageInfo(File imageFile) {
        this.imageFile = imageFile;
    }

    protected ImageInfo(Parcel in) {
        String path = in.readString();
        imageFile = path == null ? null : new File(path);
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageInfo)) {
            return false;
        }
        File other = ((ImageInfo) o).imageFile;
        return imageFile == null ? other == null : imageFile.equals(other);
    }

    @Override
    public int hashCode() {
        return imageFile == null ? 0 : imageFile.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFile == null ? null : imageFile.getAbsolutePath());
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
