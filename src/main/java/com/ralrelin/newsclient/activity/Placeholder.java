package com.ralrelin.newsclient.activity;

/**
 * 占位空类
 */
public final class Placeholder {
}
