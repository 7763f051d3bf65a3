package com.vivo.video.uploader.ugcuploader.net;

import android.support.annotation.Keep;

import com.vivo.video.uploader.ugcuploader.bean.UgcUser;

import java.util.List;

/** One page of followers or fans and their total. */
@Keep
public class AttentionFansQueryOutput {
    public List<UgcUser> users;
    public boolean hasMore;
    public int count;
}
