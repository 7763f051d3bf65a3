/*
 * Single-method callback signalling that an operation finished, with no result.
 */
package com.vivo.video.uploader.callback;

public interface CompleteCallback {
  void onComplete();
}
