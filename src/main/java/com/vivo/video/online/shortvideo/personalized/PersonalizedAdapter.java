/*
 * Exposure-aware list adapter for personalized topic videos that registers a single
 * PersonalizedVideoItemBinder, built with the given PlayerControl, as its item delegate.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;

public class PersonalizedAdapter extends CommonExposeAdapter<OnlineVideo> {

    private PersonalizedVideoItemBinder headerHolder;

    public PersonalizedAdapter(Context context, PlayerControl playerControl) {
        super(context);
        // This binder is the only delegate registered here.
        headerHolder = new PersonalizedVideoItemBinder(context, playerControl);
        addItemViewDelegate(headerHolder);
    }
}
