/* Stand-in for the crash collector's upload callback. */
package com.vivo.ic.crashcollector;

public interface IRequestCallback2 {
    void success(int responseCode, String msg);

    void fail(int responseCode, String msg);
}
