package com.vivo.video.online.view;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;

/** The network error page shown inside a popup list. */
public class CommonPopupViewErrorPageView extends NetErrorPageView {
    public CommonPopupViewErrorPageView(Context context) {
        super(context);
    }
}
