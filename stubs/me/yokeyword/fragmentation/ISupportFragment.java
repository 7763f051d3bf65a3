// p12-generated
/* Stand-in for the me.yokeyword.fragmentation SDK class ISupportFragment: only the members its callers use. */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int SINGLETASK = 0;
    int netErrorPageView = 0;
    java.lang.Object swipeToLoadLayout = null;
    void J_();
    void a(int a0, int a1, android.os.Bundle a2);
    void b(android.os.Bundle a0);
    void c(android.os.Bundle a0);
    void d(android.os.Bundle a0);
    java.lang.Object getChannelName(int a0);
    default java.lang.Object getExtraParam() { return null; }
    default java.lang.Object getSearchSource() { return null; }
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
