// p12-generated
/* Stand-in for the com.evmerel.account.sdk SDK class d_2: only the members its callers use. */
package com.evmerel.account.sdk;

public class d_2 {
    public boolean a() { return false; }
    public static java.lang.Object a(android.content.Context a0) { return null; }
    public java.lang.Object a(com.evmerel.account.sdk.h a0) { return null; }
    public void a(com.evmerel.account.sdk.f a0) {  }
    public void a(com.evmerel.account.sdk.g a0, boolean a1) {  }
    public void a(int a0, java.lang.String a1, android.app.Activity a2, java.lang.Object a3) {  }
    public void a(java.lang.String a0, java.lang.String a1, java.lang.String a2, android.app.Activity a3) {  }
    public java.lang.Object b() { return null; }
    public void b(com.evmerel.account.sdk.h a0) {  }
    public java.lang.Object c() { return null; }
    public java.lang.Object d() { return null; }
    public java.lang.Object e() { return null; }
    public java.lang.String[] f() { return null; }
    public java.lang.Object g() { return null; }
    public void toVivoAccount(android.app.Activity a0) {  }
}
