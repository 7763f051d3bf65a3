// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model SDK class l: only the members its callers use. */
package master.flame.danmaku.danmaku.model;

public class l {
    public java.lang.String[] f() { return null; }
}
