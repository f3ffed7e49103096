/*
 * Carries one media attachment, an int type and a String path, and makes it Parcelable so it can
 * travel in Android Intents or Bundles. CREATOR rebuilds instances through the protected Parcel
 * constructor, which must read the fields in the same order writeToParcel writes them.
 */
package com.drabetro.cloud.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 爆料媒体索引
 */
public class BrokeMediaIndex implements Parcelable {
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 3;
    /**
     * Holds whatever int the caller sets; nothing here restricts it to the TYPE_ constants.
     */
    private int type;
    private String path;
    public static final Creator<BrokeMediaIndex> CREATOR = new Creator<BrokeMediaIndex>() {
        @Override
        public BrokeMediaIndex createFromParcel(Parcel in) {
            return new BrokeMediaIndex(in);
        }

        @Override
        public BrokeMediaIndex[] newArray(int size) {
            return new BrokeMediaIndex[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(path);
    }

    public BrokeMediaIndex(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public BrokeMediaIndex() {

    }

    protected BrokeMediaIndex(Parcel in) {
        // Reads the int and then the String, mirroring writeToParcel; swapping the order would
        // misread the parcel.
        type = in.readInt();
        path = in.readString();
    }
}
