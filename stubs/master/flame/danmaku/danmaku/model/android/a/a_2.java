// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model.android.a SDK class a_2: only the members its callers use. */
package master.flame.danmaku.danmaku.model.android.a;

public class a_2 {
}
