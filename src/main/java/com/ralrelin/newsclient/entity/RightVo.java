/*
 * Extends AccountsInfoEntity with three more fields: an int itemType, an int fakePosition and a
 * title string.
 */
package com.ralrelin.newsclient.entity;

public class RightVo extends AccountsInfoEntity {

    private int itemType;
    private int fakePosition;
    private String title;

    public int getFakePosition() {
        return fakePosition;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        // A null title reads as an empty string, so callers need no null check.
        return title == null ? "" : title;
    }

    public void setFakePosition(int fakePosition) {
        this.fakePosition = fakePosition;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
