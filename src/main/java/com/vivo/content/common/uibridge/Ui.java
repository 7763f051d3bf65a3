/*
 * Contract for a page UI: exposes its views, toggles toolbar and bars, applies or exits with
 * UiParams, and reports loading and showing state.
 */
package com.vivo.content.common.uibridge;

import android.widget.ImageView;

public interface Ui {
    Object getView();

    void setToolbarVisible(boolean visible);

    void setBarsVisible(boolean showTitle, boolean showBottom, boolean showNavi, boolean showStatusBar);

    boolean applyParams(UiParams params);

    ImageView getImageView();

    void setLoading(boolean loading);

    boolean isShowing();

    @interface LoadPageMode {
    }

    void exit(UiParams params);
}
