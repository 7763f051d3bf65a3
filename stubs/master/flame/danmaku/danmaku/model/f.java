/* Stand-in for the danmaku engine's (DanmakuFlameMaster) clock: the time in ms that the danmakus
 * follow. */
package master.flame.danmaku.danmaku.model;

public class f {
    public long a;
}
