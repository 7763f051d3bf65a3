// p12-generated
/* Stand-in for the me.yokeyword.fragmentation SDK class d: only the members its callers use. */
package me.yokeyword.fragmentation;

public class d {
    public d(android.support.v4.app.Fragment a0) {  }
    public d() {  }
    public void a() {  }
    public void a(android.app.Activity a0) {  }
    public void a(android.os.Bundle a0) {  }
    public void a(boolean a0) {  }
    public android.view.animation.Animation a(int a0, boolean a1, int a2) { return null; }
    public void a(int a0, int a1, android.os.Bundle a2) {  }
    public void b() {  }
    public void b(android.os.Bundle a0) {  }
    public void b(boolean a0) {  }
    public void c() {  }
    public void c(android.os.Bundle a0) {  }
    public float d() { return 0; }
    public float d(android.os.Bundle a0) { return 0; }
    public boolean e() { return false; }
    public boolean e(android.os.Bundle a0) { return false; }
    public java.lang.String[] f() { return null; }
    public java.lang.String[] f(android.os.Bundle a0) { return null; }
    public boolean g() { return false; }
    public boolean g(android.os.Bundle a0) { return false; }
    public me.yokeyword.fragmentation.anim.FragmentAnimator h() { return null; }
    public boolean j() { return false; }
    public android.support.v4.app.FragmentActivity l() { return null; }
}
