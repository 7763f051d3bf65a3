/* Stand-in for the danmaku engine's (DanmakuFlameMaster) parser base: a(), written by the
 * subclass, gives the danmakus of the source. */
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.l;

public abstract class a {

    protected abstract l a();
}
