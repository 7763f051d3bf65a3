// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model SDK class d: only the members its callers use. */
package master.flame.danmaku.danmaku.model;

public class d {
    public java.lang.CharSequence e;
    public java.lang.String[] f;
    public java.lang.Object i;
    public int m;
    public float n;
    public int o;
    public float p;
    public java.lang.Object q;
    public float r;
    public float s;
    public void a(master.flame.danmaku.danmaku.model.g a0) {  }
    public void b(int a0) {  }
    public void b(long a0) {  }
    public void c(int a0) {  }
    public float d(boolean a0) { return 0; }
    public float e(boolean a0) { return 0; }
    public java.lang.String[] f(long a0) { return null; }
}
