/* Stand-in for the com.vivo.upgradelibrary.upmode.notifymode SDK class NotifyDealer: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.notifymode;

public class NotifyDealer {
}
