package com.ralrelin.newsclient.util;

/**
 * Builds the script that sets the text size of an article page. The level is the index chosen on
 * the size slider (SizeSeekBar: 0 小, 1 标准, 2 大) and stored under "key_text_size".
 */
public class TextSizeUtil {

    /**
     * Text scale in percent for levels 0, 1 and 2.
     */
    private static final int[] PERCENT = {85, 100, 120};

    private static final int STANDARD = 1;

    private TextSizeUtil() {
    }

    /**
     * Script for WebView.evaluateJavascript that scales all text of the page, e.g. level 2 sets it
     * to 120%. A level outside 0..2 gives the standard size.
     */
    public static String getTextSize(int level) {
        int percent = level >= 0 && level < PERCENT.length ? PERCENT[level] : PERCENT[STANDARD];
        return "(function(){var b=document.body;if(!b)return;"
                + "b.style.webkitTextSizeAdjust='" + percent + "%';"
                + "b.style.textSizeAdjust='" + percent + "%';})()";
    }
}
