// p12-generated
/* Stand-in for the master.flame.danmaku.a SDK class c: only the members its callers use. */
package master.flame.danmaku.a;

public class c {
    public static interface a {
        void a();
        void a(master.flame.danmaku.danmaku.model.d a0);
        void a(master.flame.danmaku.danmaku.model.f a0);
        void b();
    }
}
