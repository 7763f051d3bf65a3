// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model SDK class l: only the members its callers use. */
package master.flame.danmaku.danmaku.model;

public interface l {
    default java.util.Collection<master.flame.danmaku.danmaku.model.d> f() { return null; }
}
