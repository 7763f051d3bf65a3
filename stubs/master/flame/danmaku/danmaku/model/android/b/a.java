// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model.android.b SDK class a: only the members its callers use. */
package master.flame.danmaku.danmaku.model.android.b;

public class a {
    public void a(master.flame.danmaku.danmaku.model.d a0) {  }
    public void a(master.flame.danmaku.danmaku.model.d a0, boolean a1) {  }
}
