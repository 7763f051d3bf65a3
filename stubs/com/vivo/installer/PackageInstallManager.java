/* Stand-in for the com.vivo.installer SDK class PackageInstallManager: only the members its callers use. */
package com.vivo.installer;

public class PackageInstallManager {
    private static com.vivo.installer.PackageInstallManager sInstance1;
    public static com.vivo.installer.PackageInstallManager getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.installer.PackageInstallManager(); return sInstance1; }
    public void init(android.content.Context context) {  }
    public int installSilent(com.vivo.installer.InstallParams installParams) { return 0; }
}
