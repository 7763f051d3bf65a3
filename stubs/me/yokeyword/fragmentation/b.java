// p12-generated
/* Stand-in for the me.yokeyword.fragmentation SDK class b: only the members its callers use. */
package me.yokeyword.fragmentation;

public interface b<T> {
    me.yokeyword.fragmentation.anim.FragmentAnimator E();
    me.yokeyword.fragmentation.anim.FragmentAnimator F();
    float d();
    boolean dispatchTouchEvent(android.view.MotionEvent a0);
    me.yokeyword.fragmentation.c e();
    void onPostCreate(android.os.Bundle a0);
    public static class ImmersiveUtils {
        public static void applyImmersive(android.support.v7.app.AppCompatActivity a0) {  }
    }
}
