package com.vivo.video.online.widget.recyclerview;

import com.vivo.video.online.storage.OnlineVideo;

/** A list row without content (loading or empty state); its item type picks the row's delegate. */
public class PlaceholderItem extends OnlineVideo {
}
