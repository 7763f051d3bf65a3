// p12-generated
/* Stand-in for the master.flame.danmaku.danmaku.model SDK class d: only the members its callers use. */
package master.flame.danmaku.danmaku.model;

public class d {
    public java.lang.String[] f;
    public int m;
    public int o;
    public float p;
    public java.lang.String r;
    public int s;
}
