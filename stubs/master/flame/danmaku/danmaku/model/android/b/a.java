/* Stand-in for the danmaku engine's (DanmakuFlameMaster) drawer hooks: a(d, boolean) before a
 * danmaku is drawn, a(d) when its resources may go. */
package master.flame.danmaku.danmaku.model.android.b;

import master.flame.danmaku.danmaku.model.d;

public abstract class a {
    public abstract void a(d danmaku, boolean fromWorkerThread);

    public abstract void a(d danmaku);
}
