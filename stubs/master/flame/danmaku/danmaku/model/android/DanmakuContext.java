// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model.android SDK class DanmakuContext: only the members its callers use. */
package master.flame.danmaku.danmaku.model.android;

public class DanmakuContext {
    public static java.lang.Object s;
    public master.flame.danmaku.danmaku.model.android.d t;
    public master.flame.danmaku.danmaku.model.android.DanmakuContext a(boolean a0) { return null; }
    public master.flame.danmaku.danmaku.model.android.DanmakuContext a(int a0) { return null; }
    public master.flame.danmaku.danmaku.model.android.DanmakuContext a(int a0, float[] a1) { return null; }
    public master.flame.danmaku.danmaku.model.android.DanmakuContext a(java.util.Map a0) { return null; }
    public master.flame.danmaku.danmaku.model.android.DanmakuContext a(master.flame.danmaku.danmaku.model.android.j a0, master.flame.danmaku.danmaku.model.android.b.a a1) { return null; }
}
