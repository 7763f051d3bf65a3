/* Stand-in for the danmaku engine's (DanmakuFlameMaster) duration: how long a danmaku stays on
 * screen, in ms. */
package master.flame.danmaku.danmaku.model;

public class g {
    public long a;

    public g(long duration) {
        a = duration;
    }
}
