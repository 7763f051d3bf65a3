// p12-generated
/* Stand-in for the me.yokeyword.fragmentation SDK class e: only the members its callers use. */
package me.yokeyword.fragmentation;

public class e {
    public static me.yokeyword.fragmentation.ISupportFragment a(android.support.v4.app.FragmentManager a0) { return null; }
    public static java.lang.Object a(android.support.v4.app.FragmentManager a0, java.lang.Class a1) { return null; }
    public static class T {
    }
}
