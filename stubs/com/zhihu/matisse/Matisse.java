// Stand-in for Matisse (com.zhihu.matisse): starts a picker for images or videos and reads the
// picked file's path from its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * {@code Matisse.from(activity).choose(types).forResult(requestCode)} opens the platform's
 * document picker for those types in place of Matisse's own screen; the activity gets its result
 * under the request code, and {@link #obtainPathResult} reads the picked file's path from it.
 */
public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(activity, types);
    }

    /** The path of the picked file (of its file: Uri); empty when the Intent carries none. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data != null && data.getData() != null) {
            paths.add(data.getData().getPath());
        }
        return paths;
    }
}
