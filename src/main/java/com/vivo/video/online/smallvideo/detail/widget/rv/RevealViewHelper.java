package com.vivo.video.online.smallvideo.detail.widget.rv;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.video.online.smallvideo.detail.widget.rv.bean.BitmapRevealView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reveals a small video from under its cover: while the page is seen and the video can play, the
 * cover fades out and the player's views fade in; when the page is left, the cover comes back.
 */
public class RevealViewHelper {

    public interface Callback {
        boolean isPlayable();

        int getVideoWidth();

        int getVideoHeight();

        boolean isDestroyed();

        String getVideoKey();

        boolean isUserVisible();
    }

    /** The cover image laid over the player until the video is revealed. */
    public static class CoverTarget {
        final ImageView cover;

        public CoverTarget(ImageView cover) {
            this.cover = cover;
        }
    }

    private Callback callback;
    private CoverTarget coverTarget;
    private final List<BitmapRevealView> revealViews = new ArrayList<>();

    public void init(Context context, Callback callback) {
        this.callback = callback;
    }

    public void setCoverTarget(CoverTarget coverTarget) {
        this.coverTarget = coverTarget;
        update();
    }

    public void attachRevealView(List<BitmapRevealView> views) {
        if (views != null) {
            revealViews.addAll(views);
        }
        update();
    }

    public void detachRevealView(List<BitmapRevealView> views) {
        if (views != null) {
            revealViews.removeAll(views);
        }
    }

    public void setUserVisibleHint(boolean visible) {
        update();
    }

    private void update() {
        if (callback == null || callback.isDestroyed()) {
            return;
        }
        boolean reveal = callback.isUserVisible() && callback.isPlayable();
        for (BitmapRevealView revealView : revealViews) {
            if (revealView.revealEnabled && !revealView.isVideoView && revealView.view != null) {
                revealView.view.setAlpha(reveal ? 0f : 1f);
            }
        }
        if (coverTarget != null && coverTarget.cover != null) {
            coverTarget.cover.setAlpha(reveal ? 0f : 1f);
        }
    }
}
