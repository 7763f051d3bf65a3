/*
 * Loading overlay variant that inflates a layout carrying a VCard badge, fills the inherited
 * progress-indicator and speed-text fields from that layout, and styles the badge with fixed size,
 * white text and a free-loading string.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.player.R;
import com.vivo.video.sdk.vcard.widget.LoadingVCardView;

public class PlayerLoadingVCardFloatView extends PlayerLoadingFloatView {

    /**
     * No initializer, so a value assigned while the superclass constructor runs is kept rather
     * than reset afterwards.
     */
    private LoadingVCardView vCardView;

    public PlayerLoadingVCardFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerLoadingVCardFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        int layoutId = R.layout.player_loading_vcard_view;
        inflate(getContext(), layoutId, this);

        loadingView = findViewById(R.id.video_loading_progress);
        speedText = findViewById(R.id.tv_speed);
        vCardView = findViewById(R.id.loading_vcard_view);
        vCardView.setTextSize(11);
        vCardView.setText(ResourceUtils.getString(com.vivo.video.sdk.vcard.R.string.free_loading));
        vCardView.setTextColor(Color.WHITE);
    }

}
