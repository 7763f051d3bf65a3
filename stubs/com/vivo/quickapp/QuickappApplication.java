// p12-generated
/* Stand-in for the com.vivo.quickapp SDK class QuickappApplication: only the members its callers use. */
package com.vivo.quickapp;

public class QuickappApplication {
    public static com.vivo.quickapp.QuickappApplication getInstance() { return null; }
}
