/*
 * One bitmap drawn at a position that its animation updates every frame.
 */
package vivo.comment.widget.combo;

import android.graphics.Bitmap;

public interface ComboParticle {
    int getX();

    int getY();

    Bitmap getBitmap();

    void update(int posX, int posY, double elapsed);

}
