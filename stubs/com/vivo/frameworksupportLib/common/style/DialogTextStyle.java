// p12-generated
/* Stand-in for the com.vivo.frameworksupportLib.common.style SDK class DialogTextStyle: only the members its callers use. */
package com.vivo.frameworksupportLib.common.style;

public class DialogTextStyle {
    public static com.vivo.frameworksupportLib.common.style.DialogTextStyle getInstance(android.content.Context a0) { return null; }
    public int getMessagePaddingTop() { return 0; }
    public java.lang.Object getMessageTextColor() { return null; }
    public float getMessageTextSize() { return 0; }
    public java.lang.Object getPaddingBottom() { return null; }
    public java.lang.Object getPaddingLeft() { return null; }
    public java.lang.Object getPaddingRight() { return null; }
    public java.lang.Object getTipTextColor() { return null; }
}
