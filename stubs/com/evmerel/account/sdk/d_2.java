// p12-generated
/* Stand-in for the com.evmerel.account.sdk SDK class d_2: only the members its callers use. */
package com.evmerel.account.sdk;

public class d_2 {
    public java.lang.Object a() { return null; }
    private static com.evmerel.account.sdk.d_2 sInstance2;
    public static com.evmerel.account.sdk.d_2 a(android.content.Context a0) { if (sInstance2 == null) sInstance2 = new com.evmerel.account.sdk.d_2(); return sInstance2; }
    public java.lang.String a(boolean a0) { return null; }
    public java.lang.Object a(com.evmerel.account.sdk.h a0) { return null; }
    public java.lang.Object a(com.evmerel.account.sdk.f a0) { return null; }
    public java.lang.Object a(com.evmerel.account.sdk.g a0, boolean a1) { return null; }
    public java.lang.Object a(int a0, java.lang.String a1, android.app.Activity a2, java.lang.Object a3) { return null; }
    public java.lang.Object a(java.lang.String a0, java.lang.String a1, java.lang.String a2, android.app.Activity a3) { return null; }
    public java.lang.Object b() { return null; }
    public java.lang.String b(boolean a0) { return null; }
    public void b(com.evmerel.account.sdk.h a0) {  }
    public java.lang.Object c() { return null; }
    public float d() { return 0; }
    public boolean e() { return false; }
    public java.lang.String[] f() { return null; }
    public boolean g() { return false; }
    public void toVivoAccount(android.app.Activity a0) {  }
}
