// Stand-in for AnyLayer (per.goweii.anylayer): entry point that builds dialog layers.
package per.goweii.anylayer;

import android.content.Context;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Creates layers.
 */
public final class AnyLayer {

    private AnyLayer() {
    }

    /** A dialog layer shown over the given context (an Activity). */
    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
