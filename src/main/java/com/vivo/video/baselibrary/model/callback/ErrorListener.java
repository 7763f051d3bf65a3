/*
 * Callback that receives an integer error code together with a NetException.
 */
package com.vivo.video.baselibrary.model.callback;

import com.vivo.video.netlibrary.NetException;

public interface ErrorListener {
    void onError(int errorCode, NetException e);
}
