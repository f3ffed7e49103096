/*
 * Stand-in for the Changyan comment SDK's comment (Comment): the public fields the app reads,
 * filled by Gson from the comment list response (see TopicLoadResp).
 */
package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;

public class Comment {

    public long comment_id;
    public String content;
    public String ip_location;
    public Passport passport;
    /** The comments this one replies to (its floors), the nearest first. */
    public ArrayList<Comment> comments;
}
