/*
 * Checks for and clears stored site passwords, HTTP authentication credentials and form data, one
 * has/clear pair each.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

@Keep
public interface IWebViewDatabase {
    boolean hasUsernamePassword();

    void clearUsernamePassword();

    boolean hasHttpAuthUsernamePassword();

    void clearHttpAuthUsernamePassword();

    void clearFormData();

    boolean hasFormData();
}
