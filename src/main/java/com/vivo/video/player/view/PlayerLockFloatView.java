/*
 * Shows a lock toggle icon over the player and keeps its container padding matched to the screen
 * orientation. The constructor inflates the layout and routes icon clicks to whichever listener is
 * set at click time. Callers then drive the icon through updateLockState, which swaps the drawable
 * and talk-back text but does not toggle anything itself. Padding is recomputed at construction
 * and on every configuration change.
 */
package com.vivo.video.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.baselibrary.LinearButtonState;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.player.R;

public class PlayerLockFloatView extends FrameLayout {
    private OnClickListener lockClickListener;
    private ImageView lockIcon;
    private boolean locked;
    /**
     * Initialised before the constructor body runs, so initView and updateLockState already see
     * it; it selects the linear or the regular icon set.
     */
    protected boolean linearStyle = LinearButtonState.isLinearButtonEnabled();
    private View lockContainer;

    public PlayerLockFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerLockFloatView(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        locked = false;
        initView();
    }

    public void setLockClickListener(OnClickListener listener) {
        this.lockClickListener = listener;
    }

    /**
     * Stores the given state and returns it unchanged: updateLockState(true) shows the lock
     * drawable, sets the lock talk-back text and returns true.
     */
    public boolean updateLockState(boolean locked) {
        this.locked = locked;
        if (linearStyle) {
            lockIcon.setImageResource(this.locked ? R.drawable.player_icon_lock_linear
                    : R.drawable.player_icon_unlock_linear);
        } else {
            lockIcon.setImageResource(this.locked ? R.drawable.player_icon_lock
                    : R.drawable.player_icon_unlock);
        }
        lockIcon.setContentDescription(this.locked ? getResources().getString(R.string.talk_back_lock)
                : getResources().getString(R.string.talk_back_unlock));
        return this.locked;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers and must not depend on them.
     */
    @LayoutRes
    protected int getContentLayout() {
        return R.layout.player_lock_layout;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePadding();
    }

    private void initView() {
        inflate(getContext(), getContentLayout(), this);

        lockIcon = findViewById(R.id.video_control_lock);
        lockContainer = findViewById(R.id.player_lock_container);
        lockIcon.setOnClickListener(v -> {
            if (lockClickListener != null) {
                lockClickListener.onClick(v);
            }
        });
        updatePadding();
    }

    private void updatePadding() {
        // Only Activity contexts get padding; for other contexts the padding declared in the
        // layout is left as it is.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        boolean landscape = ScreenUtils.isLandscapeScreen(getContext());
        // Landscape uses the land start padding on both sides with no top padding; portrait uses
        // the port start padding plus a port top padding.
        int padding = ResourceUtils.getDimensionOffset(landscape ? R.dimen.player_control_view_full_start_padding_land
                : R.dimen.player_control_view_full_start_padding_port);
        int topPadding = landscape ? 0 :
                ResourceUtils.getDimensionOffset(R.dimen.player_control_view_full_top_padding_port);
        lockContainer.setPadding(padding, topPadding, padding, 0);
    }
}
