// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model.android.a SDK class a_2: only the members its callers use. */
package master.flame.danmaku.danmaku.model.android.a;

public class a_2 {
    public int c_3;
    public float d;
    public float e;
    public boolean i;
    public void a(boolean a0) {  }
    public boolean a(master.flame.danmaku.danmaku.model.d a0) { return false; }
    public void a(master.flame.danmaku.danmaku.model.d a0, android.text.TextPaint a1, boolean a2) {  }
    public android.text.TextPaint a(master.flame.danmaku.danmaku.model.d a0, boolean a1) { return null; }
    public android.graphics.Paint c(master.flame.danmaku.danmaku.model.d a0) { return null; }
}
