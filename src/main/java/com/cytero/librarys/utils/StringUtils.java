package com.cytero.librarys.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * True for null, "" and strings of whitespace only, and for the literal "null" that some
     * server fields carry.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }
}
