// Stand-in for Matisse (com.zhihu.matisse): reads the file paths a media picker returned.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's result Intent carries the chosen files' paths as a String ArrayList extra under
 * {@value #EXTRA_RESULT_SELECTION_PATH}.
 */
public final class Matisse {

    private static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    /** The chosen files' paths, in the picker's order; empty when the Intent carries none. */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}
