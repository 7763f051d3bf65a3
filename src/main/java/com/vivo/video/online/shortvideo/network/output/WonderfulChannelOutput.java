/*
 * Keep-annotated data holder for a wonderful-channel response: a list of WonderfulTemBeans modules
 * and a hasMore flag, read and written through plain getters and setters.
 */
package com.vivo.video.online.shortvideo.network.output;

import android.support.annotation.Keep;

import com.vivo.video.online.model.WonderfulTemBeans;

import java.util.List;

/**
 * 精彩频道模块返回
 */
@Keep
public class WonderfulChannelOutput {
    /**
     * Stays null until setModules is called; no default list is created here.
     */
    private List<WonderfulTemBeans> modules;
    private boolean hasMore;

    public List<WonderfulTemBeans> getModules() {
        return modules;
    }

    public void setModules(List<WonderfulTemBeans> modules) {
        this.modules = modules;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean has_more) {
        this.hasMore = has_more;
    }
}
