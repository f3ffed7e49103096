package com.ralrelin.model;

import com.ralrelin.MyApplication;

import net.tsz.afinal.FinalDb;

/**
 * The local database of the older screens (channels, read and liked news, favourites, score
 * records), through afinal's FinalDb.
 */
public class MyDBHelper {

	private static final String DB_NAME = "ralrelin_news.db";

	public static FinalDb createDB() {
		return FinalDb.create(MyApplication.getAppContext(), DB_NAME);
	}
}
