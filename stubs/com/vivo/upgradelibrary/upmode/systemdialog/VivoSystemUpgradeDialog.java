/* Stand-in for the com.vivo.upgradelibrary.upmode.systemdialog SDK class VivoSystemUpgradeDialog: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.systemdialog;

public class VivoSystemUpgradeDialog {
}
