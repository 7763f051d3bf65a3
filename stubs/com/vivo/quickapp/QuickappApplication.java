/* Stand-in for the com.vivo.quickapp SDK class QuickappApplication: only the members its callers use. */
package com.vivo.quickapp;

public class QuickappApplication {
    private static com.vivo.quickapp.QuickappApplication sInstance1;
    public static com.vivo.quickapp.QuickappApplication getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.quickapp.QuickappApplication(); return sInstance1; }
}
