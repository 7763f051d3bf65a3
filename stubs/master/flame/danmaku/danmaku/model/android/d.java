// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model.android SDK class d: only the members its callers use. */
package master.flame.danmaku.danmaku.model.android;

public class d {
    public static float d;
    public static master.flame.danmaku.danmaku.model.g e;
    public master.flame.danmaku.danmaku.model.d a(int a0, float a1, float a2, float a3, float a4) { return null; }
    public master.flame.danmaku.danmaku.model.d a(int a0, master.flame.danmaku.danmaku.model.android.DanmakuContext a1) { return null; }
    public void b() {  }
    public void c() {  }
}
