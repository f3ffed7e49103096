/*
 * Channel record that is filled from JSON through Gson, whose lanmu_* keys map onto fields, and is
 * mapped to the afinal table tb_channel_info. It also moves between components as a Parcelable:
 * writeToParcel and CREATOR must stay in the same field order. Equality and hashing cover every
 * instance field, including the local id. clone gives a shallow copy.
 */
package com.ralrelin.model.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 频道实体
 *
 */

@Table(name = "tb_channel_info")
public class ChannelItem implements Parcelable, Cloneable {

	// 定义一个自己生长的ID
	private int id;

	// 频道ID
	@SerializedName("lanmu_id")
	private int channelId;

	// 频道名称 eg：头条
	@SerializedName("lanmu_name")
	private String name;

	// 频道排序方式
	@SerializedName("lanmu_order")
	private int channelOrder;

	// 是否选择频道
	@SerializedName("lanmu_menu")
	private int selected;

	// 图集，ID后的后缀名（频道列表）
	@Transient
	@Expose
	private String topPicUrlInfix;

	// 当前频道新闻集合，ID后的后缀名
	@SerializedName("lanmu_json")
	private String newsListInfix;

	// 频道图标
	@Transient
	@Expose
	private String channelPic;

	@Transient
	private static final long serialVersionUID = -6465237897027410019L;

	/**
	 * Raw lanmu_custom JSON value; it takes part in equals, hashCode and the parcel, where it is
	 * written first.
	 */
	@SerializedName("lanmu_custom")
	private int lanmu_custom;

	public int getLanmu_custom() {
		return lanmu_custom;
	}

	public void setLanmu_custom(int lanmu_custom) {
		this.lanmu_custom = lanmu_custom;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getChannelOrder() {
		return channelOrder;
	}

	public void setChannelOrder(int channelOrder) {
		this.channelOrder = channelOrder;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getTopPicUrlInfix() {
		return topPicUrlInfix;
	}

	public void setTopPicUrlInfix(String topPicUrlInfix) {
		this.topPicUrlInfix = topPicUrlInfix;
	}

	public String getNewsListInfix() {
		return newsListInfix;
	}

	public void setNewsListInfix(String newsListInfix) {
		this.newsListInfix = newsListInfix;
	}

	public String getChannelPic() {
		return channelPic;
	}

	public void setChannelPic(String channelPic) {
		this.channelPic = channelPic;
	}

	@Override
	public String toString() {
		// Omits id, channelOrder, channelPic and lanmu_custom, and always prints isCanDelete as
		// empty, so two items that print alike may still be unequal.
		return "ChannelItem [channelId=" + channelId + ", name=" + name
				+ ", selected=" + selected + ", isCanDelete=" + ""
				+ ", topPicUrlInfix=" + topPicUrlInfix + ", newsListInfix="
				+ newsListInfix + "]";
	}

	/**
	 * Standard 31-multiplier hash over the same nine fields that equals compares, with a null
	 * string adding 0, so equal items always hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + channelId;
		result = prime * result + channelOrder;
		result = prime * result + ((channelPic == null) ? 0 : channelPic.hashCode());
		result = prime * result + id;
		result = prime * result + lanmu_custom;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result
				+ ((newsListInfix == null) ? 0 : newsListInfix.hashCode());
		result = prime * result + selected;
		result = prime * result
				+ ((topPicUrlInfix == null) ? 0 : topPicUrlInfix.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class match rather than instanceof, so a subclass instance never equals a
		// plain ChannelItem.
		if (getClass() != obj.getClass())
			return false;
		ChannelItem other = (ChannelItem) obj;
		if (channelId != other.channelId)
			return false;
		if (channelOrder != other.channelOrder)
			return false;
		// Null-safe string comparison: two nulls match, and null against a value does not; the
		// same pattern repeats for name, newsListInfix and topPicUrlInfix.
		if (channelPic == null) {
			if (other.channelPic != null)
				return false;
		} else if (!channelPic.equals(other.channelPic))
			return false;
		if (id != other.id)
			return false;
		if (lanmu_custom != other.lanmu_custom)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (newsListInfix == null) {
			if (other.newsListInfix != null)
				return false;
		} else if (!newsListInfix.equals(other.newsListInfix))
			return false;
		if (selected != other.selected)
			return false;
		if (topPicUrlInfix == null) {
			if (other.topPicUrlInfix != null)
				return false;
		} else if (!topPicUrlInfix.equals(other.topPicUrlInfix))
			return false;
		return true;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Writes eight values in a fixed order that createFromParcel reads back one for one. id is not
	 * written, so a copy that has passed through a parcel has id 0 and is unequal to an original
	 * whose id is non-zero.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(lanmu_custom);
		dest.writeInt(channelId);
		dest.writeString(name);
		dest.writeInt(channelOrder);
		dest.writeInt(selected);
		dest.writeString(topPicUrlInfix);
		dest.writeString(newsListInfix);
		dest.writeString(channelPic);
	}

	public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
		
		@Override
		public ChannelItem[] newArray(int size) {
			return new ChannelItem[size];
		}
		
		@Override
		public ChannelItem createFromParcel(Parcel source) {
			// Starts from the default constructor, so id stays 0. Each read below must match the
			// write order exactly, or every later value shifts into the wrong field.
			ChannelItem channelItem = new ChannelItem();
			channelItem.setLanmu_custom(source.readInt());
			channelItem.setChannelId(source.readInt());
			channelItem.setName(source.readString());
			channelItem.setChannelOrder(source.readInt());
			channelItem.setSelected(source.readInt());
			channelItem.setTopPicUrlInfix(source.readString());
			channelItem.setNewsListInfix(source.readString());
			channelItem.setChannelPic(source.readString());
			return channelItem;
		}
	};
	
	/**
	 * Object.clone copies field by field; the String fields are shared, which is harmless because
	 * strings are immutable, and implementing Cloneable keeps the call from throwing.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
