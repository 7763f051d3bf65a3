/* Stand-in for the danmaku engine's (DanmakuFlameMaster) danmaku set. */
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface l {
    /** The danmakus of the set. */
    Collection<d> f();
}
