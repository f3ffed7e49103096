package com.drabetro.cloud.activities;

/**
 * The comment floors of an item opened from a detail screen's bottom bar ("topicSourceId",
 * "app_id").
 */
public class CommentFloorListFourActivity extends CommentFloorListActivity {
}
