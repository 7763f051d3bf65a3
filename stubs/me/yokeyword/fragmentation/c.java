// p12-generated
/* Stand-in for the me.yokeyword.fragmentation SDK class c: only the members its callers use. */
package me.yokeyword.fragmentation;

public class c {
    public c(android.support.v7.app.AppCompatActivity a0) {  }
    public c() {  }
    public void a(android.os.Bundle a0) {  }
    public boolean a(android.view.MotionEvent a0) { return false; }
    public void a(int a0, me.yokeyword.fragmentation.ISupportFragment a1) {  }
    public void a(java.lang.Class a0, boolean a1) {  }
    public void a(me.yokeyword.fragmentation.ISupportFragment a0, int a1) {  }
    public me.yokeyword.fragmentation.anim.FragmentAnimator b() { return null; }
    public void b(android.os.Bundle a0) {  }
    public float d() { return 0; }
    public boolean e() { return false; }
    public java.lang.String[] f() { return null; }
}
