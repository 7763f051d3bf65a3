package com.vivo.video.baselibrary.ui.view.popupview;

import android.content.Context;

/**
 * The popup builder under the name some pages use.
 */
public class PopupViewBuilder extends PopupBuilder {

    private PopupViewBuilder(Context context) {
        super(context);
    }

    public static PopupViewBuilder with(Context context) {
        return new PopupViewBuilder(context);
    }
}
