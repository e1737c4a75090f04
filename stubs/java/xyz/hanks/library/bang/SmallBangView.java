// Stand-in for SmallBangView of the SmallBang library (xyz.hanks:smallbang), which is not served
// here. Written from the app's use in the discount adapters: a FrameLayout (created from the
// layout, holding its clap icon) whose likeAnimation(listener) plays a short pop (scale down, then
// overshoot back to full size) and calls the listener's onAnimationEnd when it is over. Selection
// uses the plain View setSelected/isSelected.
package xyz.hanks.library.bang;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

public class SmallBangView extends FrameLayout {

    private static final long SHRINK_MS = 100;
    private static final long POP_MS = 250;

    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the like animation, then calls listener.onAnimationEnd. */
    public void likeAnimation(AnimatorListenerAdapter listener) {
        AnimatorSet shrink = new AnimatorSet();
        shrink.playTogether(
                ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 0.6f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 0.6f));
        shrink.setDuration(SHRINK_MS);

        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(
                ObjectAnimator.ofFloat(this, View.SCALE_X, 0.6f, 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.6f, 1f));
        pop.setDuration(POP_MS);
        pop.setInterpolator(new OvershootInterpolator(3f));

        AnimatorSet like = new AnimatorSet();
        like.playSequentially(shrink, pop);
        like.addListener(listener);
        like.start();
    }
}
