/* Stand-in for the com.vivo.v5.webkit SDK class ValueCallback: only the members its callers use. */
package com.vivo.v5.webkit;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
