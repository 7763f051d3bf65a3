/* Stand-in for the Fragmentation library's (me.yokeyword.fragmentation) fragment transition
 * animations. The stand-in runs no transition animations. */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
