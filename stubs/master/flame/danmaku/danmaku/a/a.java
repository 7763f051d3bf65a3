// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.a SDK class a: only the members its callers use. */
package master.flame.danmaku.danmaku.a;

public class a {
    protected master.flame.danmaku.danmaku.model.l a() { return null; }
}
