// p12-generated
/* Stand-in for the android.support.rastermill SDK class FrameSequence: only the members its callers use. */
package android.support.rastermill;

public class FrameSequence {
    public static android.support.rastermill.FrameSequence decodeStream(java.io.InputStream a0) { return null; }
}
