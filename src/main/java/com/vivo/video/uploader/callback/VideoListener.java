/*
 * Listener told when an OnlineVideo is added or removed, or on refresh.
 */
package com.vivo.video.uploader.callback;

import com.vivo.video.online.storage.OnlineVideo;

public interface VideoListener {

  void onVideoAdded(OnlineVideo video);

  void onVideoRemoved(OnlineVideo video);

  void onRefresh();
}
