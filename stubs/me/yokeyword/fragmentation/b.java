/* Stand-in for the Fragmentation library's (me.yokeyword.fragmentation) activity interface. */
package me.yokeyword.fragmentation;

import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface b {
    /** The activity's delegate. */
    c e();

    /** The animator the fragments use, and the one the activity creates for them. */
    FragmentAnimator E();

    FragmentAnimator F();

    /** Back pressed and no fragment handled it. */
    void d();

    boolean dispatchTouchEvent(MotionEvent event);
}
