/*
 * Callback reporting an uploader id together with a subscribed flag.
 */
package com.vivo.video.uploader.callback;

public interface ResultCallback {
  void onResult(String upUserID, boolean subscribed);
}
