/*
 * Contract for combo animations that are started at a point, advanced once per frame, and reset
 * for reuse.
 */
package vivo.comment.widget.combo;

import java.util.List;

public interface ComboAnimation {
    List<ComboParticle> advance(long timeStep);
    void start(int x, int y, ComboBitmaps.BitmapProvider provider, int number);
    void setEndListener(ComboEndListener listener);
    int getType();
    void reset();
}
