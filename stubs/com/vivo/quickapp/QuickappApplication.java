// p12-generated
/* Stand-in for the com.vivo.quickapp SDK class QuickappApplication: only the members its callers use. */
package com.vivo.quickapp;

public class QuickappApplication {
    public static android.app.Application getInstance() { return null; }
}
