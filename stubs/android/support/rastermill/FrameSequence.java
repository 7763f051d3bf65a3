/* Stand-in for AOSP's framesequence decoder (JNI in the original): it decodes the first frame of
 * an animated image with BitmapFactory, so the image shows, still. */
package android.support.rastermill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class FrameSequence {

    private final Bitmap firstFrame;

    private FrameSequence(Bitmap firstFrame) {
        this.firstFrame = firstFrame;
    }

    /** Returns null when the stream holds no decodable image. */
    public static FrameSequence decodeStream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        return bitmap == null ? null : new FrameSequence(bitmap);
    }

    public int getWidth() {
        return firstFrame.getWidth();
    }

    public int getHeight() {
        return firstFrame.getHeight();
    }

    Bitmap getFirstFrame() {
        return firstFrame;
    }
}
