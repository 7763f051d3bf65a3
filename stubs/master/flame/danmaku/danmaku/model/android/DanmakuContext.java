/* Stand-in for the danmaku engine's (DanmakuFlameMaster) settings: style, margins, overlap rules,
 * the factory and the drawer. The chain setters return the context. */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.android.b.a;

public class DanmakuContext {
    /** The factory that makes the danmakus. */
    public d t = new d();
    /** The app's sync component, if any. */
    public Object s;

    /** View width and height in px; the scroll speed factor. */
    public float b;
    public float c;
    public float d = 1f;

    private int style;
    private float[] styleValues;
    private boolean duplicateMerging;
    private final Map<Integer, Boolean> overlapping = new HashMap<>();
    private int margin;
    private j drawer;
    private a drawerProxy;

    /** Text style (2 = stroke) with its values. */
    public DanmakuContext a(int style, float[] values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    public DanmakuContext a(boolean duplicateMerging) {
        this.duplicateMerging = duplicateMerging;
        return this;
    }

    /** Per danmaku type, whether they may overlap. */
    public DanmakuContext a(Map<Integer, Boolean> overlapping) {
        this.overlapping.clear();
        if (overlapping != null) {
            this.overlapping.putAll(overlapping);
        }
        return this;
    }

    /** Space between danmaku lines in px. */
    public DanmakuContext a(int margin) {
        this.margin = margin;
        return this;
    }

    public DanmakuContext a(j drawer, a proxy) {
        this.drawer = drawer;
        this.drawerProxy = proxy;
        return this;
    }
}
