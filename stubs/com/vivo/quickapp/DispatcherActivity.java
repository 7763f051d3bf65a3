/* Stand-in for the com.vivo.quickapp SDK class DispatcherActivity: only the members its callers use. */
package com.vivo.quickapp;

public class DispatcherActivity {
}
