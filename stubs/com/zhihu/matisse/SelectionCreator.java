// Stand-in for Matisse (com.zhihu.matisse): the picker request that Matisse.choose builds.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.Set;

/** Starts the platform's document picker for the chosen types (one type, else any file). */
public final class SelectionCreator {

    private final Activity activity;
    private final Set<MimeType> types;

    SelectionCreator(Activity activity, Set<MimeType> types) {
        this.activity = activity;
        this.types = types;
    }

    public void forResult(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types.size() == 1 ? types.iterator().next().pattern : "*/*");
        activity.startActivityForResult(pick, requestCode);
    }
}
