/* Stand-in for the Fragmentation library's (me.yokeyword.fragmentation) animator without
 * animations. */
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
