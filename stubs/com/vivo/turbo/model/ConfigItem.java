/* Stand-in for the com.vivo.turbo.model SDK class ConfigItem: only the members its callers use. */
package com.vivo.turbo.model;

public class ConfigItem {
}
