package com.drabetro.cloud.listener;

/**
 * Posted on the event bus when a news item is opened from a detail screen's list: position is
 * the item's index in the list it came from, so the list can mark it read.
 */
public class ItemPositionEvent {

    public int position;
}
