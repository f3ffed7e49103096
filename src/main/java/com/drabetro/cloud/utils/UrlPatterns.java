package com.drabetro.cloud.utils;

import java.util.regex.Pattern;

/**
 * Address patterns of article pages.
 */
public class UrlPatterns {

    /**
     * A link to open in the app's web screen: an http, https or ftp address, or one starting
     * with "www.".
     */
    public static final Pattern LINK_PATTERN = Pattern.compile("^((https?|ftp)://|www\\.)\\S+$",
            Pattern.CASE_INSENSITIVE);
}
