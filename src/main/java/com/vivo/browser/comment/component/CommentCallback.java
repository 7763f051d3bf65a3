/*
 * Callback receiving an int result code plus a Bundle of data.
 */
package com.vivo.browser.comment.component;

import android.os.Bundle;

public interface CommentCallback {
    void onResult(int on, Bundle data);
}
