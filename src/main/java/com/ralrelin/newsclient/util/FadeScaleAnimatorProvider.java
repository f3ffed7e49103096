/*
 * Supplies StateView with the animators for showing and hiding a state view; each call builds a
 * new, unstarted set for the caller to run.
 */
package com.ralrelin.newsclient.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.github.nukc.stateview.AnimatorProvider;

/**
 * StateView animation: a state view (loading, empty, retry) fades in while growing from half size,
 * and fades out while shrinking back.
 */
public class FadeScaleAnimatorProvider implements AnimatorProvider {

    /**
     * Scale at the hidden end, around the view's pivot (its centre by default): 0.5 means half its
     * width and height.
     */
    private static final float SMALL = 0.5f;

    @Override
    public Animator showAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // All three run at once, so the fade and the growth finish together.
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, SMALL, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, SMALL, 1f));
        return set;
    }

    @Override
    public Animator hideAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // The exact reverse of showAnimation.
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, SMALL),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, SMALL));
        return set;
    }
}
