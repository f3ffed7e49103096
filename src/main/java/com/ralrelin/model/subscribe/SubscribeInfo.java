/*
 * Serves as both the JSON model of a subscription source and a row of tb_subscribe. Stored fields
 * map to columns. The two @Transient fields, subcribed and newsList, exist only in memory, so a
 * source loaded from the database has subcribed false and newsList null.
 */
package com.ralrelin.model.subscribe;

import com.google.gson.annotations.SerializedName;
import com.ralrelin.model.news.NewsItem;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import java.util.List;

/**
 * A subscription source (column): id, name, picture, remark, addresses, and its latest news.
 * Subscriptions are kept in the local database (afinal table tb_subscribe, id column ding_id);
 * subcribed and the news are not stored.
 */
@Table(name = "tb_subscribe")
public class SubscribeInfo {

	private int id;

	/**
	 * ding_id is both the JSON key and the column name, so the source's id keeps one name in the
	 * reply and in the table. The row field id is a separate value.
	 */
	@Property(column = "ding_id")
	@SerializedName("ding_id")
	private long subscribeId;

	private String name;

	private String pic;

	private String remark;

	private String href;

	private String jsonUrlInfix;

	/**
	 * subcribed is not stored, so it must be set again through setSubcribed after a source is read
	 * from the database.
	 */
	@Transient
	private boolean subcribed;

	/**
	 * newsList has no setter and is not a column. It holds news only when the source comes from
	 * parsed JSON.
	 */
	@Transient
	private List<NewsItem> newsList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getSubscribeId() {
		return subscribeId;
	}

	public void setSubscribeId(long subscribeId) {
		this.subscribeId = subscribeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getJsonUrlInfix() {
		return jsonUrlInfix;
	}

	public void setJsonUrlInfix(String jsonUrlInfix) {
		this.jsonUrlInfix = jsonUrlInfix;
	}

	public boolean isSubcribed() {
		return subcribed;
	}

	public void setSubcribed(boolean subcribed) {
		this.subcribed = subcribed;
	}

	/**
	 * Returns null for a source loaded from the database or built with new, since only JSON
	 * parsing fills this field.
	 */
	public List<NewsItem> getNewsList() {
		return newsList;
	}
}
