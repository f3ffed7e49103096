// Stand-in for AnyLayer (per.goweii.anylayer): a layer shown as a dialog, built fluently.
package per.goweii.anylayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.Layer;

/**
 * Shows the content layout in an {@link android.app.Dialog} window placed by {@link #gravity},
 * with a transparent window background so only the layout itself shows. A content root that is
 * match_parent in a direction makes the window fill the screen that way. show() creates the views
 * anew each time, wires the click helpers, runs the {@link Layer.DataBinder} and then shows the
 * window; a back press or an outside touch cancels it only when allowed.
 * {@link AnimStyle#BOTTOM} slides the window in from the bottom edge.
 */
public class DialogLayer extends Layer {

    /** How far the screen behind is dimmed after {@link #backgroundDimDefault()}. */
    private static final float DEFAULT_DIM_AMOUNT = 0.6f;

    private final Context context;
    private int contentViewId;
    private boolean dimBackground;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private AnimStyle animStyle;
    private DataBinder dataBinder;
    private final List<ClickAction> clickActions = new ArrayList<>();

    private Dialog dialog;
    private View contentView;

    public DialogLayer(Context context) {
        this.context = context;
    }

    public DialogLayer contentView(int layoutId) {
        this.contentViewId = layoutId;
        return this;
    }

    public DialogLayer backgroundDimDefault() {
        this.dimBackground = true;
        return this;
    }

    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public DialogLayer animStyle(AnimStyle animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public DialogLayer bindData(DataBinder dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    /** A click on any of these views dismisses the layer. */
    public DialogLayer onClickToDismiss(int... viewIds) {
        clickActions.add(new ClickAction(null, true, viewIds));
        return this;
    }

    /** A click on any of these views dismisses the layer, then calls the listener. */
    public DialogLayer onClickToDismiss(OnClickListener listener, int... viewIds) {
        clickActions.add(new ClickAction(listener, true, viewIds));
        return this;
    }

    /** A click on any of these views calls the listener; the layer stays. */
    public DialogLayer onClick(OnClickListener listener, int... viewIds) {
        clickActions.add(new ClickAction(listener, false, viewIds));
        return this;
    }

    public void show() {
        if (dialog != null) {
            return;
        }
        Dialog created = new Dialog(context) {
            @Override
            public void onBackPressed() {
                if (cancelableOnClickKeyBack) {
                    super.onBackPressed();
                }
            }
        };
        created.requestWindowFeature(Window.FEATURE_NO_TITLE);
        created.setContentView(contentViewId);
        ViewGroup contentParent = created.findViewById(android.R.id.content);
        contentView = contentParent.getChildAt(0);
        // The back key is left to onBackPressed above; the dialog itself stays cancelable, which
        // an outside-touch cancel needs.
        created.setCancelable(true);
        created.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        created.setOnDismissListener(d -> {
            if (dialog == d) {
                dialog = null;
            }
        });

        Window window = created.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        window.setLayout(
                params.width == ViewGroup.LayoutParams.MATCH_PARENT
                        ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                params.height == ViewGroup.LayoutParams.MATCH_PARENT
                        ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
        if (dimBackground) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(DEFAULT_DIM_AMOUNT);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (animStyle == AnimStyle.BOTTOM) {
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }

        wireClicks();
        dialog = created;
        if (dataBinder != null) {
            dataBinder.bindData(this);
        }
        created.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            Dialog shown = dialog;
            dialog = null;
            shown.dismiss();
        }
    }

    /** Looks in the views of the latest show(); they stay reachable after a dismiss. */
    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return contentView == null ? null : (V) contentView.findViewById(id);
    }

    /**
     * One click listener per view id: when any action registered for the id dismisses, the layer
     * is dismissed first; then every listener registered for the id runs in order.
     */
    private void wireClicks() {
        Map<Integer, List<ClickAction>> actionsById = new LinkedHashMap<>();
        for (ClickAction action : clickActions) {
            for (int id : action.viewIds) {
                List<ClickAction> actions = actionsById.get(id);
                if (actions == null) {
                    actions = new ArrayList<>();
                    actionsById.put(id, actions);
                }
                actions.add(action);
            }
        }
        for (Map.Entry<Integer, List<ClickAction>> entry : actionsById.entrySet()) {
            View view = contentView.findViewById(entry.getKey());
            if (view == null) {
                continue;
            }
            List<ClickAction> actions = entry.getValue();
            view.setOnClickListener(v -> {
                for (ClickAction action : actions) {
                    if (action.dismiss) {
                        dismiss();
                        break;
                    }
                }
                for (ClickAction action : actions) {
                    if (action.listener != null) {
                        action.listener.onClick(this, v);
                    }
                }
            });
        }
    }

    /** How the layer enters the screen. */
    public enum AnimStyle {
        BOTTOM
    }

    private static final class ClickAction {

        final OnClickListener listener;
        final boolean dismiss;
        final int[] viewIds;

        ClickAction(OnClickListener listener, boolean dismiss, int[] viewIds) {
            this.listener = listener;
            this.dismiss = dismiss;
            this.viewIds = viewIds;
        }
    }
}
