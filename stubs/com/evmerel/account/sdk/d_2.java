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
    public boolean bindService(android.content.Intent a0, android.content.ServiceConnection a1, int a2) { return false; }
    public java.lang.Object c() { return null; }
    public java.lang.Object d() { return null; }
    public boolean e() { return false; }
    public java.lang.String[] f() { return null; }
    public boolean g() { return false; }
    public java.lang.Object getAssets() { return null; }
    public java.lang.Object getContentResolver() { return null; }
    public java.lang.Object getPackageName() { return null; }
    public java.lang.Object getResources() { return null; }
    public android.content.SharedPreferences getSharedPreferences(java.lang.String a0, int a1) { return null; }
    public java.lang.Object getSystemService(java.lang.String a0) { return null; }
    public void toVivoAccount(android.app.Activity a0) {  }
    public void unbindService(android.content.ServiceConnection a0) {  }
}
