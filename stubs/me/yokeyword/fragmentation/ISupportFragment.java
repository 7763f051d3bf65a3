// p12-generated
/* Stand-in for the me.yokeyword.fragmentation SDK class ISupportFragment: only the members its callers use. */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int SINGLETASK = 0;
    int netErrorPageView = 0;
    void J_();
    void a(int a0, int a1, android.os.Bundle a2);
    void b(android.os.Bundle a0);
    void c(android.os.Bundle a0);
    float d(android.os.Bundle a0);
    default void initLazyView(android.os.Bundle a0) {  }
    boolean l();
    me.yokeyword.fragmentation.d t();
    void u();
    boolean v();
    me.yokeyword.fragmentation.anim.FragmentAnimator w();
    public static class PartnerUtils {
        public static boolean isMgtv() { return false; }
    }
}
