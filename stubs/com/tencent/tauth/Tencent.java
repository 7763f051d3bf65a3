// p12-generated
/* Stand-in for the com.tencent.tauth SDK class Tencent: only the members its callers use. */
package com.tencent.tauth;

public class Tencent {
    public static com.tencent.tauth.Tencent createInstance(java.lang.String a0, android.content.Context a1) { return null; }
    public void shareToQQ(android.app.Activity a0, android.os.Bundle a1, android.app.Activity a2) {  }
}
