// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model.android SDK class e: only the members its callers use. */
package master.flame.danmaku.danmaku.model.android;

public class e implements master.flame.danmaku.danmaku.model.l {
}
