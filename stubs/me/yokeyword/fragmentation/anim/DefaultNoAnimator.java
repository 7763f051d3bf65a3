// p12-generated
/* Stand-in for the me.yokeyword.fragmentation.anim SDK class DefaultNoAnimator: only the members its callers use. */
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator {
}
