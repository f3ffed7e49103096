/*
 * Stand-in for the Changyan comment SDK's comment list response (TopicLoadResp): the public
 * fields the app reads, filled by Gson from JSON with the same names.
 */
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

public class TopicLoadResp {

    public long topic_id;
    public int cmt_sum;
    public ArrayList<Comment> hots;
    public ArrayList<Comment> comments;
}
