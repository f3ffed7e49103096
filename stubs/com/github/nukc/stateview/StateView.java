// Stand-in for StateView (com.github.nukc.stateview): a placeholder view that shows the app's
// loading and retry layouts in its place.
package com.github.nukc.stateview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import com.ralrelin.newsclient.R;

/**
 * Invisible and without size itself. showLoading and showRetry inflate the app's layouts
 * {@code base_loading} and {@code base_retry} into the StateView's parent and fill it: in a
 * LinearLayout the state view takes the StateView's own place and the rest of the parent's space;
 * in any other parent it is added above the other children, so the content underneath is covered.
 * showContent removes the state view again. A click on the retry view calls the
 * {@link OnRetryClickListener}. Each layout is inflated once and reused; the
 * {@link AnimatorProvider}, when set, animates a state view in and out.
 */
public class StateView extends View {

    private OnRetryClickListener onRetryClickListener;
    private AnimatorProvider animatorProvider;

    private View loadingView;
    private View retryView;
    /** The state view now placed in the parent, or null while the content shows. */
    private View currentView;
    /** Hide animations still running, by the state view they hide. */
    private final Map<View, Animator> hiding = new HashMap<>();

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void showContent() {
        switchTo(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = inflate(R.layout.base_loading);
        }
        switchTo(loadingView);
    }

    public void showRetry() {
        if (retryView == null) {
            retryView = inflate(R.layout.base_retry);
            retryView.setOnClickListener(v -> {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onRetryClick();
                }
            });
        }
        switchTo(retryView);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public void setAnimatorProvider(AnimatorProvider provider) {
        this.animatorProvider = provider;
    }

    private View inflate(int layoutId) {
        ViewGroup parent = (ViewGroup) getParent();
        return LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
    }

    /** Replaces the state view now shown with {@code next} (null: only the content shows). */
    private void switchTo(View next) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || next == currentView) {
            return;
        }
        View previous = currentView;
        currentView = next;
        if (previous != null) {
            hide(parent, previous);
        }
        if (next != null) {
            show(parent, next);
        }
    }

    private void show(ViewGroup parent, View view) {
        Animator running = hiding.remove(view);
        if (running != null) {
            // Still being hidden from an earlier switch: stop that and add it anew.
            running.cancel();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(view, parent.indexOfChild(this), params);
        } else {
            parent.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(VISIBLE);
        Animator animator = animatorProvider == null ? null : animatorProvider.showAnimation(view);
        if (animator != null) {
            animator.start();
        }
    }

    private void hide(ViewGroup parent, View view) {
        Animator animator = animatorProvider == null ? null : animatorProvider.hideAnimation(view);
        if (animator == null) {
            parent.removeView(view);
            return;
        }
        hiding.put(view, animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Not removed when the view was shown again meanwhile (that cancels this animator).
                if (hiding.get(view) == animation) {
                    hiding.remove(view);
                    parent.removeView(view);
                }
            }
        });
        animator.start();
    }

    /** Called when the retry view is clicked. */
    public interface OnRetryClickListener {

        void onRetryClick();
    }
}
