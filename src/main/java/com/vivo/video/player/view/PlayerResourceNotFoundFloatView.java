/*
 * Static overlay that only inflates the resource-not-found layout into itself at construction;
 * subclasses may supply another layout through getContentLayout or replace initView.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.video.player.R;

public class PlayerResourceNotFoundFloatView extends FrameLayout {

    public PlayerResourceNotFoundFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerResourceNotFoundFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @LayoutRes
    protected int getContentLayout() {
        return R.layout.player_resource_not_found_view;
    }

    /**
     * Runs from the constructor, so overrides execute before the subclass's field initializers.
     */
    protected void initView() {
        inflate(getContext(), getContentLayout(), this);
    }
}
