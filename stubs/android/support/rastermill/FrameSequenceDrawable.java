// p12-generated
/* Stand-in for the android.support.rastermill SDK class FrameSequenceDrawable: only the members its callers use. */
package android.support.rastermill;

public class FrameSequenceDrawable {
    public FrameSequenceDrawable(android.support.rastermill.FrameSequence a0) {  }
    public FrameSequenceDrawable() {  }
}
