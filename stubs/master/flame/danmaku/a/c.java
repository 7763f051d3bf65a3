/* Stand-in for the danmaku engine's (DanmakuFlameMaster) draw handler; only its callback is used. */
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;

public class c {

    /** a(): the danmakus are prepared; a(f): the clock moved; a(d): a danmaku came on screen;
     * b(): a frame was drawn. */
    public interface a {
        void a();

        void a(f timer);

        void a(d danmaku);

        void b();
    }
}
