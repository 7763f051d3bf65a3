// p12-generated
/* Stand-in for the me.yokeyword.fragmentation.anim SDK class FragmentAnimator: only the members its callers use. */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
