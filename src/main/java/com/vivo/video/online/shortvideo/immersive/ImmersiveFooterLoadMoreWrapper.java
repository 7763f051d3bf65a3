/*
 * Load-more wrapper that sets an ImmersiveFooter as its footer view during construction and
 * reports 3000 from getTypeBase.
 */
package com.vivo.video.online.shortvideo.immersive;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.online.shortvideo.immersive.view.ImmersiveFooter;

public class ImmersiveFooterLoadMoreWrapper extends DefaultLoadMoreWrapper {

    public ImmersiveFooterLoadMoreWrapper(Context context, BaseRecyclerAdapter adapter) {
        super(context, adapter);
        // Runs right after the base constructor, so the footer is in place as soon as the wrapper
        // exists.
        addFooterView(context);
    }

    private void addFooterView(Context context) {
        setFooterView(new ImmersiveFooter(context));
    }

    @Override
    public int getTypeBase() {
        return 3000;
    }
}
