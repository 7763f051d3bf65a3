/* Stand-in for the danmaku engine's (DanmakuFlameMaster) danmaku item: its text, looks, size and
 * time. The engine's renderer is not rebuilt; these are the values the app sets and its drawer
 * reads. */
package master.flame.danmaku.danmaku.model;

public class d {
    /** The text. */
    public CharSequence e;
    /** The text split into lines, or null for one line. */
    public String[] f;
    /** Text colour. */
    public int i;
    /** Underline colour, 0 for none. */
    public int m;
    /** Text size in px. */
    public float n;
    /** Border colour, 0 for none. */
    public int o;
    /** Padding around the text in px. */
    public float p;
    /** 0 shown, else hidden. */
    public int q;
    /** Measured width and height in px. */
    public float r;
    public float s;

    private long time;
    private g duration;
    private boolean own;
    private boolean live;

    /** Sets when the danmaku appears, in ms of the clock. */
    public void f(long time) {
        this.time = time;
    }

    public void a(g duration) {
        this.duration = duration;
    }

    /** Marks the user's own danmaku. */
    public void d(boolean own) {
        this.own = own;
    }

    /** Marks a danmaku sent just now, shown at once. */
    public void e(boolean live) {
        this.live = live;
    }
}
