/* Stand-in for the free-data-card service's proxy check callback. */
package com.vivo.vcard.callback;

public interface ProxyStateListener {
    void onResult(int resultCode);
}
