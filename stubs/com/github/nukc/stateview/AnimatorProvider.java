// Stand-in for StateView (com.github.nukc.stateview): the animations used when a state view comes
// and goes.
package com.github.nukc.stateview;

import android.animation.Animator;
import android.view.View;

/**
 * Gives the animator that shows or hides a state view. A null animator means no animation.
 */
public interface AnimatorProvider {

    Animator showAnimation(View view);

    Animator hideAnimation(View view);
}
