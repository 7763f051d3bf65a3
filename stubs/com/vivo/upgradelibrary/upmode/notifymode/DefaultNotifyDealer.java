/* Stand-in for the com.vivo.upgradelibrary.upmode.notifymode SDK class DefaultNotifyDealer: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.notifymode;

public class DefaultNotifyDealer extends com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer {
    public DefaultNotifyDealer(android.content.Context appContext) {  }
    public DefaultNotifyDealer() {  }
}
