package com.ralrelin.model.usercenter;

/**
 * The lottery page: its name, text, total draws, and the user's lucky numbers (comma separated)
 * and their count.
 */
public class LuckyHomeInfo {

	private String name;

	private String content;

	private int total;

	private String lucky_num;

	private String lucky_nums;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public int getTotal() {
		return total;
	}

	public String getLucky_num() {
		return lucky_num;
	}

	public String getLucky_nums() {
		return lucky_nums;
	}
}
