/* Stand-in for the danmaku engine's (DanmakuFlameMaster) danmaku factory: makes danmakus with the
 * current duration. */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.g;

public class d {
    /** Default time on screen in ms. */
    public static final long DEFAULT_DURATION = 3800L;

    /** Time on screen in ms, and as a duration. */
    public long d = DEFAULT_DURATION;
    public g e = new g(DEFAULT_DURATION);

    private float width;
    private float height;

    /** Back to the default duration. */
    public void b() {
        d = DEFAULT_DURATION;
        e = new g(d);
    }

    /** The view size changed: durations are worked out again. */
    public void c() {
        e = new g(d);
    }

    /** A danmaku of the type for a view of width x height, scrolled at speed times the normal
     * speed; type 1 scrolls right to left. Returns null for a type it does not make. */
    public master.flame.danmaku.danmaku.model.d a(int type, float width, float height, float sizeFactor, float speed) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            c();
        }
        if (type != 1) {
            return null;
        }
        master.flame.danmaku.danmaku.model.d danmaku = new master.flame.danmaku.danmaku.model.d();
        danmaku.a(new g((long) (e.a / (speed <= 0 ? 1f : speed))));
        return danmaku;
    }

    /** A danmaku of the type for the context's view size and speed. */
    public master.flame.danmaku.danmaku.model.d a(int type, DanmakuContext context) {
        return a(type, context.b, context.c, 1f, context.d);
    }
}
