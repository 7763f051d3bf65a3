// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model SDK class g: only the members its callers use. */
package master.flame.danmaku.danmaku.model;

public class g {
    public g(java.lang.Object a0) {  }
    public g() {  }
}
