// p12-generated
/* Stand-in for the master.flame.danmaku.a SDK class f: only the members its callers use. */
package master.flame.danmaku.a;

public interface f {
    public static interface a {
        boolean a(master.flame.danmaku.a.f a0);
        boolean a(master.flame.danmaku.danmaku.model.l a0);
        boolean b(master.flame.danmaku.danmaku.model.l a0);
    }
}
