// p12-generated
/* Stand-in for the com.vivo.installer SDK class PackageInstallManager: only the members its callers use. */
package com.vivo.installer;

public class PackageInstallManager {
    public static com.vivo.installer.PackageInstallManager getInstance() { return null; }
    public void init(android.content.Context a0) {  }
    public int installSilent(com.vivo.installer.InstallParams a0) { return 0; }
}
