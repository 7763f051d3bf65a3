package com.vivo.video.online.listener;

import com.vivo.video.online.callback.VideoCallback;

/** Told when a video of the collection ("anthology") list is picked or shared. */
public interface AnthologyItemListener extends VideoCallback {
}
