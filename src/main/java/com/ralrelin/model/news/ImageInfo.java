/*
 * Carries a picture address and its caption across screens as a Parcelable. The two strings are
 * written into the parcel and read back in a fixed order.
 */
package com.ralrelin.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture in a news text and its caption; passed between screens in an intent.
 */
public class ImageInfo implements Parcelable {

	private String imgUrl;

	private String imgText;

	/**
	 * createFromParcel reads imgUrl and then imgText, the same order writeToParcel writes them.
	 * Changing one order without the other swaps the two fields on the receiving side.
	 */
	public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
		@Override
		public ImageInfo createFromParcel(Parcel in) {
			ImageInfo info = new ImageInfo();
			info.imgUrl = in.readString();
			info.imgText = in.readString();
			return info;
		}

		@Override
		public ImageInfo[] newArray(int size) {
			return new ImageInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imgUrl);
		dest.writeString(imgText);
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgText() {
		return imgText;
	}
}
