package com.ralrelin.model.news;

/**
 * The like and unlike counts of a news item after a vote: {"code":0, "like":n, "unlike":n}.
 */
public class NewsLikeInfo {
}
