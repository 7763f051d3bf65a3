/* Stand-in for the danmaku engine's (DanmakuFlameMaster) danmaku list. */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.l;

public class e implements l {

    private final List<d> items = new ArrayList<>();

    @Override
    public Collection<d> f() {
        return items;
    }
}
