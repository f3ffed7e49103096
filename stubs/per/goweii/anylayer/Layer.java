// Stand-in for AnyLayer (per.goweii.anylayer): a layer with views, handed to the binder and the
// click listeners.
package per.goweii.anylayer;

import android.view.View;

/**
 * A shown (or built) layer: its views by id, and dismiss.
 */
public abstract class Layer {

    /** The view with this id in the layer's content, or null when there is none. */
    public abstract <V extends View> V getView(int id);

    public abstract void dismiss();

    /** Called on a click on one of the views it was registered for. */
    public interface OnClickListener {

        void onClick(Layer layer, View view);
    }

    /** Fills the layer's views once they are created. */
    public interface DataBinder {

        void bindData(Layer layer);
    }
}
