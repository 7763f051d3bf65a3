/*
 * Answers an HTTP authentication request by cancelling or proceeding, and reports whether stored
 * credentials may be used and whether the dialog is suppressed.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

@Keep
public interface IHttpAuthHandler {
    void cancel();

    void proceed(String host, String password);

    boolean useHttpAuthUsernamePassword();

    boolean suppressDialog();
}
