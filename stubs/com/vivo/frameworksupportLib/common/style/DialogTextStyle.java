/* Stand-in for the com.vivo.frameworksupportLib.common.style SDK class DialogTextStyle: only the members its callers use. */
package com.vivo.frameworksupportLib.common.style;

public class DialogTextStyle {
    private static com.vivo.frameworksupportLib.common.style.DialogTextStyle sInstance1;
    public static com.vivo.frameworksupportLib.common.style.DialogTextStyle getInstance(android.content.Context context) { if (sInstance1 == null) sInstance1 = new com.vivo.frameworksupportLib.common.style.DialogTextStyle(); return sInstance1; }
    public int getMessagePaddingTop() { return 0; }
    public int getMessageTextColor() { return 0; }
    public float getMessageTextSize() { return 0; }
    public int getPaddingBottom() { return 0; }
    public int getPaddingLeft() { return 0; }
    public int getPaddingRight() { return 0; }
    public int getTipTextColor() { return 0; }
}
