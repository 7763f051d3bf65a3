/* Stand-in for the com.vivo.v5.common.controls SDK class Requirements: only the members its callers use. */
package com.vivo.v5.common.controls;

public class Requirements {
    public static com.vivo.v5.common.controls.Requirements High;
    public int minAndroidVersion() { return 0; }
    public float minRamSize() { return 0; }
}
