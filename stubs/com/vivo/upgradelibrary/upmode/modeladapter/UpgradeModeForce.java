/* Stand-in for the com.vivo.upgradelibrary.upmode.modeladapter SDK class UpgradeModeForce: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.modeladapter;

public class UpgradeModeForce extends com.vivo.upgradelibrary.upmode.modeladapter.UpgradeModeBase {
}
