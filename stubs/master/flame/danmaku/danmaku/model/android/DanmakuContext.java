// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model.android SDK class DanmakuContext: only the members its callers use. */
package master.flame.danmaku.danmaku.model.android;

public class DanmakuContext {
    public static java.lang.String s;
    public static java.lang.String t;
    public java.lang.Object a(int a0, float[] a1) { return null; }
}
