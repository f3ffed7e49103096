/*
 * Stand-in for the Umeng push SDK: one pushed message, with its custom payload and its extra
 * key/value pairs.
 */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public String custom;

    public Map<String, String> extra;
}
