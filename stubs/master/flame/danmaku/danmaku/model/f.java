// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model SDK class f: only the members its callers use. */
package master.flame.danmaku.danmaku.model;

public class f {
}
