/* Stand-in for the Fragmentation library's (me.yokeyword.fragmentation) fragment interface: the
 * callbacks its delegates call on a fragment. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    /** Launch modes of a start: a new instance each time, or back to the one already on the stack. */
    int STANDARD = 0;
    int SINGLETASK = 2;

    /** The fragment's delegate. */
    d t();

    /** The enter animation ended (at once: the stand-in does not animate). */
    void d(Bundle savedInstanceState);

    /** First shown to the user: load the page's data here. */
    void b(Bundle savedInstanceState);

    /** Shown to / hidden from the user. */
    void J_();

    void u();

    boolean v();

    FragmentAnimator w();

    /** The result of a fragment started for a result. */
    void a(int requestCode, int resultCode, Bundle data);

    /** New arguments for a fragment brought back to the top of the stack. */
    void c(Bundle args);

    /** Back pressed while this fragment is on top; true when it handled it. */
    boolean l();
}
