package com.ralrelin.model.usercenter;

import java.util.List;

/**
 * The shop page: the exchange goods ("list"), the lottery goods ("lucky") and the banner goods
 * ("goods").
 */
public class ShopListModel {

	private List<ShopItem> list;

	private List<ShopItem> lucky;

	private List<ShopItem> goods;

	public List<ShopItem> getList() {
		return list;
	}

	public List<ShopItem> getLucky() {
		return lucky;
	}

	public List<ShopItem> getGoods() {
		return goods;
	}
}
