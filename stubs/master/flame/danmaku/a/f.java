/* Stand-in for the danmaku engine's (DanmakuFlameMaster) view interface: the view that shows
 * danmakus, and the listener told of taps on them. */
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.l;

public interface f {

    /** Told of taps: a(l) on danmakus, b(l) a long press on them, a(f) on the view itself. */
    interface a {
        boolean a(l danmakus);

        boolean b(l danmakus);

        boolean a(f view);
    }
}
