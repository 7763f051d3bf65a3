/* Stand-in for the com.vivo.pointsdk.util SDK class Task: only the members its callers use. */
package com.vivo.pointsdk.util;

public class Task implements java.lang.Runnable {
    public void execute() {  }
    public void run() {  }
}
