/*
 * Play/pause image button that can show a special pause icon while traffic is free. Its three
 * drawables come from styled attributes, and setImageResources can replace them; the defaults are
 * fixed once per process by the linear-button setting. refresh and card-state changes update the
 * image only while paused and while supportVCard is true. setIsPlaying sets the play drawable or
 * the current pause drawable unconditionally.
 */
package com.vivo.video.sdk.vcard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.LinearButtonState;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.sdk.vcard.R;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;

public class PausePlayVCardView extends AppCompatImageView implements VCardManager2.VCardListener {
    /**
     * Static, so it is read once when the class loads, and the drawable defaults below follow that
     * value.
     */
    protected static boolean linearMode = LinearButtonState.isLinearButtonEnabled();
    private static final int playIconRes =
            linearMode ? R.drawable.vcard_play_icon_linear : R.drawable.vcard_play_icon;
    private static final int pauseFreeRes = R.drawable.vcard_pause_state_free;
    private static final int pauseNormalRes = linearMode ? R.drawable.vcard_pause_nomal_linear :
            R.drawable.vcard_pause_nomal;
    private int normalPauseRes;
    private int freePauseRes;
    private int playRes;

    /**
     * Starts paused, so the first refresh from init shows a pause icon.
     */
    private boolean isPlaying = false;
    private boolean supportVCard = true;

    public PausePlayVCardView(Context context) {
        this(context, null);
    }

    public PausePlayVCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PausePlayVCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Called from the constructor. Linear mode reads the *_replace_src attributes for pause and
     * play, otherwise card_normal_src and play_src are used, and the free icon always comes from
     * card_v_free_src. A missing attribute falls back to the static default.
     */
    public void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.PausePlayVCardView);
        if (linearMode) {
            normalPauseRes = typedArray.getResourceId(R.styleable.PausePlayVCardView_pause_replace_src,
                    pauseNormalRes);
            freePauseRes = typedArray.getResourceId(R.styleable.PausePlayVCardView_card_v_free_src,
                    pauseFreeRes);
            playRes =
                    typedArray.getResourceId(R.styleable.PausePlayVCardView_play_replace_src, playIconRes);
        } else {
            normalPauseRes = typedArray
                    .getResourceId(R.styleable.PausePlayVCardView_card_normal_src, pauseNormalRes);
            freePauseRes = typedArray
                    .getResourceId(R.styleable.PausePlayVCardView_card_v_free_src, pauseFreeRes);
            playRes = typedArray.getResourceId(R.styleable.PausePlayVCardView_play_src, playIconRes);
        }
        // The TypedArray must be recycled after reading; the ids have already been copied into
        // fields.
        typedArray.recycle();

        // The field initializers have already run, so supportVCard is true and isPlaying false,
        // and the initial pause icon is applied.
        refresh();
        DisplayUtils.applyViewStyle(this, 0);
    }

    public void refresh() {
        if (!isSupportVCard()) {
            return;
        }
        if (!isPlaying) {
            setImageResource(getCurrentPauseBtnImgResource());
        }
    }

    // All three resources are replaced only when a play resource is given.
    public void setImageResources(@DrawableRes int playRes, @DrawableRes int pauseNormalRes,
                             @DrawableRes int pauseFreeRes) {
        // For example, (0, a, b) keeps all three ids, while (p, 0, 0) sets both pause ids to 0.
        // The image itself changes only on the next refresh or setIsPlaying.
        this.playRes = playRes == 0 ? this.playRes : playRes;
        this.normalPauseRes = playRes == 0 ? this.normalPauseRes : pauseNormalRes;
        this.freePauseRes = playRes == 0 ? this.freePauseRes : pauseFreeRes;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VCardManager2.getInstance().addListener(this);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VCardManager2.getInstance().removeListener(this);
    }

    @Override
    public void onVCardStateChanged() {
        refresh();
    }

    /**
     * The news and hot-news hosts always get the normal pause icon. Elsewhere the free icon needs
     * an all-free state on mobile and free flow enabled.
     */
    public int getCurrentPauseBtnImgResource() {
        boolean cardFree = VCardUtils.isCurrentAllFree() && VCardManager2.getInstance().isFreeFlowEnabled();
        cardFree = HostApp.isNewsHost() ? false : cardFree;
        if (HostApp.isHotNewsHost()) {
            cardFree = false;
        }
        int res = cardFree ? freePauseRes : normalPauseRes;
        return res;
    }

    public int getCurrentPlayBtnImgResource() {
        return playRes;
    }

    /**
     * Unlike refresh, this ignores supportVCard and always sets the image.
     */
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        setImageResource((isPlaying ? getCurrentPlayBtnImgResource() : getCurrentPauseBtnImgResource()));
    }

    public boolean isSupportVCard() {
        return supportVCard;
    }

    /**
     * This only gates refresh and takes effect at the next refresh, not at once.
     */
    public void setSupportVCard(boolean supportVCard) {
        this.supportVCard = supportVCard;
    }
}
