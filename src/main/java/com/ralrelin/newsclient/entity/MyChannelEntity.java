/*
 * A channel the user has chosen, holding its title, id, order and type as strings plus an int move
 * value. It implements Parcelable by hand: writeToParcel writes the strings, the Parcel
 * constructor reads them back, and CREATOR connects the two for Android. String getters return ""
 * in place of null.
 */
package com.ralrelin.newsclient.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelin.newsclient.base.BaseEntity;

/**
 * 我的频道实体类
 */
public class MyChannelEntity extends BaseEntity implements Parcelable {
    private String title;
    private String id;
    private String order;
    private String type;
    private int move;
    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this empty
     * one is needed to create an instance and fill it with setters.
     */
    public MyChannelEntity(){

    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public int getMove() {
        return move;
    }

    public String getOrder() {
        return order == null ? "" : order;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMove(int move) {
        this.move = move;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * Writes title, id, order and type in that order, and the Parcel constructor reads them in
     * that same order. A new parcelled field must be added at the same position in both methods,
     * or every later string is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.id);
        parcel.writeString(this.order);
        parcel.writeString(this.type);
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Parcelable.Creator<MyChannelEntity> CREATOR = new Parcelable.Creator<MyChannelEntity>() {

        @Override
        public MyChannelEntity createFromParcel(Parcel parcel){
            return new MyChannelEntity(parcel);
        }

        @Override
        public MyChannelEntity[] newArray(int i) {
            return new MyChannelEntity[i];
        }
    };

    /**
     * 从Parcel反序列化
     * @param parcel
     */
    public MyChannelEntity(Parcel parcel) {
        this.title = parcel.readString();
        this.id = parcel.readString();
        this.order = parcel.readString();
        this.type = parcel.readString();
    }
}
