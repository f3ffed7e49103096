/*
 * Gson-mapped city record whose fields each bind to the city_* JSON key of the same name. It has
 * only plain getters and setters, with no validation or logic.
 */
package com.ralrelin.model.news;

import com.google.gson.annotations.SerializedName;

public class CityItem {
	@SerializedName("city_id")
	private String city_id;
	@SerializedName("city_name")
	private String city_name;
	/**
	 * Stays 0 when the key is absent, because Gson leaves the field at its Java default.
	 */
	@SerializedName("city_order")
	private int city_order;
	@SerializedName("city_pic")
	private String city_pic;
	@SerializedName("city_json")
	private String city_json;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public int getCity_order() {
		return city_order;
	}

	public void setCity_order(int city_order) {
		this.city_order = city_order;
	}

	public String getCity_pic() {
		return city_pic;
	}

	public void setCity_pic(String city_pic) {
		this.city_pic = city_pic;
	}

	public String getCity_json() {
		return city_json;
	}

	public void setCity_json(String city_json) {
		this.city_json = city_json;
	}
	
}
