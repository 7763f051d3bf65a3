/*
 * Keeps combo animations in an active list, drawn each frame, and a recycled list for reuse.
 * obtain prefers an already active type-2 animation, then a recycled one, then a new 300 ms
 * NumberComboAnimation, and returns null once the creation cap is reached. recycle moves an
 * animation from active to recycled.
 */
package vivo.comment.widget.combo;

import java.util.ArrayList;
import java.util.List;

public class ComboAnimationPool {
    private List<ComboAnimation> active;
    private List<ComboAnimation> recycled;
    private int maxSize;
    private int created;

    public ComboAnimationPool(int size) {
        this.active = new ArrayList<>();
        this.recycled = new ArrayList<>();
        this.maxSize = size;
    }

    public boolean hasActive() {
        if (active == null) {
            return false;
        }
        return active.size() > 0;
    }

    public ComboAnimation obtain() {
        if (active == null) {
            return null;
        }
        ComboAnimation animation = findCached();
        if (animation != null) {
            return animation;
        }
        // This is reached only when no type-2 animation is active, so while every animation is of
        // type 2 the active list holds at most one.
        animation = takeRecycled(2);
        if (animation == null) {
            // created counts every instance ever built and is never lowered, so a pool of size 16
            // creates at most 16 animations, and reuse does not count again.
            if (created < maxSize) {
                created++;
                animation = new NumberComboAnimation(300);
            }
        }
        if (animation != null) {
            active.add(animation);
        }
        return animation;
    }

    private ComboAnimation findCached() {
        for (int i = active.size() - 1; i >=0; i--) {
            ComboAnimation animation = active.get(i);
            if (2 == animation.getType()) {
                return animation;
            }
        }
        return null;
    }

    public void releaseAll() {
        if (active == null) {
            return;
        }
        // Walks backwards because recycle removes each entry from active during the loop; a null
        // entry ends the walk early.
        for (int i = active.size() - 1; i >= 0; i--) {
            ComboAnimation animation = active.get(i);
            if (animation == null) {
                return;
            }
            recycle(animation);
            animation.reset();
        }
    }

    public void recycle(ComboAnimation animation) {
        if (active == null
                || recycled == null
         ) {
            return;
        }

        active.remove(animation);
        recycled.add(animation);
    }

    public List<ComboAnimation> getActive() {
        return active;
    }

    private ComboAnimation takeRecycled(int animationType) {
        if (recycled == null) {
            return null;
        }
        // Searches from the newest recycled entry; a null entry ends the search with null instead
        // of being skipped.
        for (int i = recycled.size() - 1; i >= 0; i--) {
            ComboAnimation animation = recycled.get(i);
            if (animation == null) {
                return null;
            }
            if (animationType == animation.getType()) {
                return recycled.remove(i);
            }
        }
        return null;
    }
}
