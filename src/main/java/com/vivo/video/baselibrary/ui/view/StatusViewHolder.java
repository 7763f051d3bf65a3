package com.vivo.video.baselibrary.ui.view;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies a status view and its parts. Each getter may return null, so callers must check.
 */
public interface StatusViewHolder {

    /**
     * 将Status的 View 附加到 parent 上
     */
    void attachTo(ViewGroup parent);

    /**
     * 返回 Start View
     */
    @Nullable
    View getStartView();

    /**
     * 返回 End View
     */
    @Nullable
    View getEndView();

    /**
     * 返回 Title View
     */
    @Nullable
    TextView getTitleView();

}
