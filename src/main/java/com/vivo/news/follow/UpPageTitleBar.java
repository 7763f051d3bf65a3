/*
 * Drives a title bar for an up's page. It stays hidden at the top of the page and fades in as the
 * page scrolls, showing the up's name, avatar and follow button. Up data is read from the
 * UpPageHost at construction, and again whenever an UpPageJsEvent of type 1 arrives through
 * EventBus. Button clicks go to the UpPageTitleListener. showFollowWaiting swaps the follow button
 * for a spinning icon, and updateFollowState stops the spin. release unregisters from EventBus and
 * stops the animator, after which events and host-based updates are ignored.
 */
package com.vivo.news.follow;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.event.UpPageJsEvent;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpOwnerPrefs;
import com.vivo.browser.ui.module.protraitvideo.detail.BaseDetailView;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.home.R;
import com.vivo.support.browser.utils.BrowserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpPageTitleBar extends BaseDetailView implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    private TextView followButton;
    private ImageView followWaitingIcon;
    private NewCircleImageView avatarView;
    private ObjectAnimator rotationAnimator;
    private int scrollOffset = 0;
    private int titleBarHeight = 0;
    /**
     * Once true, EventBus events and bindUpInfo are ignored.
     */
    private boolean released = false;
    private boolean followed = false;
    /**
     * Chooses the status bar style in updateStatusBar and is true only while the bar is shown
     * after a scroll.
     */
    private boolean scrolledPastTop = false;
    private UpPageHost host;
    private UpPageTitleListener clickListener;


    public UpPageTitleBar(UpPageHost host, View view, UpPageTitleListener clickListener) {
        super(view);
        this.host = host;
        backButton = (ImageView) findView(R.id.up_page_title_back);
        titleView = (TextView) findView(R.id.up_page_title);
        followButton = (TextView) findView(R.id.up_page_follow_state_btn);
        followWaitingIcon = (ImageView) findView(R.id.up_page_follow_waitting);
        avatarView = (NewCircleImageView) findView(R.id.up_page_avatar);

        this.clickListener = clickListener;
        followButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Registration comes before the first bind, and release is the matching unregister. The
        // bar is bound and themed, then left hidden until a positive scroll offset arrives.
        EventBus.getDefault().register(this);
        bindUpInfo();
        released = false;
        refreshTheme();
        setViewVisibility(rootView, View.GONE);
    }


    public void onPageScrolled(int scrollOffset) {
        // Any offset of zero or less hides the bar and restores the default status bar.
        if (scrollOffset <= 0) {
            scrolledPastTop = false;
            setViewVisibility(rootView, View.GONE);
            updateStatusBar();
        } else {
            scrolledPastTop = true;
            setViewVisibility(rootView, View.VISIBLE);
            updateStatusBar();
            // Alpha grows linearly with the offset. With titleBarHeight unset, the height is
            // 124dp, which is 372px at density 3. An offset of 186 then gives alpha 0.5, and
            // offsets past the height give values above 1.
            float alpha = scrollOffset * 1.0f / (getTitleBarHeight() * 1.0f);
            LogUtils2.debug("webpage scroll", "alpha:" + alpha);
            rootView.setAlpha(alpha);
        }
    }


    public void updateFollowState(boolean followed) {
        // Cancelling the animator and hiding the waiting icon undo showFollowWaiting.
        if (rotationAnimator != null && rotationAnimator.isStarted()) {
            rotationAnimator.cancel();
        }

        this.followed = followed;
        setViewVisibility(followWaitingIcon, View.GONE);
        // The follow button is shown only when this preference is true, and it defaults to false,
        // so by default the button stays hidden even after a follow state arrives.
        boolean isMyChanel = UpOwnerPrefs.prefs.getBoolean("sp_key_my_channel_show", false);
        setViewVisibility(followButton, isMyChanel ? View.VISIBLE : View.GONE);

        followButton.setText(followed ? R.string.notrans_uploader_followed : R.string.notrans_text_follow);
        refreshTheme();
    }


    public void refreshTheme() {


        // The followed style has no icon, check-button colors and 14dp side padding. The
        // unfollowed style has a subscribe icon, follow colors and 8dp padding. Top and bottom
        // padding are kept.
        if (followed) {
            followButton.setCompoundDrawables(null, null, null, null);
            followButton.setBackground(SkinDrawables.createCornerDrawable(
                    SkinDrawables.getColor(R.color.news_title_check_btn_bg_color), BrowserUtils.dipToPx(GlobalContext.get(), 15.0f)));
            followButton.setTextColor(SkinDrawables.getColor(R.color.news_title_check_btn_text_color));
            int padding = BrowserUtils.dipToPx(GlobalContext.get(), 14.0f);
            followButton.setPadding(padding, followButton.getPaddingTop(), padding, followButton.getPaddingBottom());
        } else {
            Drawable drawable = SkinDrawables.getDrawable(R.drawable.news_title_subscribe_icon);
            // setCompoundDrawables draws by the drawable's bounds, so they are set to its minimum
            // size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(drawable, null, null, null);
            followButton.setBackground(SkinDrawables.createCornerDrawable(
                    SkinDrawables.getColor(R.color.follow_btn_background_color), BrowserUtils.dipToPx(GlobalContext.get(), 15.0f)));
            followButton.setTextColor(SkinDrawables.getColor(R.color.news_title_subscribe_btn_text_color));
            int padding = BrowserUtils.dipToPx(GlobalContext.get(), 8.0f);
            followButton.setPadding(padding, followButton.getPaddingTop(), padding, followButton.getPaddingBottom());
        }
        rootView.setBackgroundColor(SkinDrawables.getColor(R.color.up_page_title_bg));
        titleView.setTextColor(SkinDrawables.getColor(R.color.up_page_title));
        followWaitingIcon.setImageDrawable(SkinDrawables.getDrawable(R.drawable.news_page_author_follow_waiting));
        // Each theme refresh also reloads the avatar, so the image picks up the new placeholder
        // color.
        updateAvatar();
    }

    private void updateAvatar() {
        // With no host (after release) or no UpInfo, the avatar is left as it is. An empty URL
        // hides it.
        if (host != null) {
            UpInfo upInfo = host.getUpInfo();
            if (upInfo != null) {
                String url = upInfo.avatarUrl;

                if (TextUtils.isEmpty(url)) {
                    setViewVisibility(avatarView, View.GONE);
                } else {
                    setViewVisibility(avatarView, View.VISIBLE);
                    avatarView.setBackgroundColor(Color.TRANSPARENT);
                    avatarView.setCircleBackgroundColor(Color.TRANSPARENT);
                    loadAvatarImage(url);
                }
            }
        }
    }

    private void loadAvatarImage(String url) {
        if (avatarView == null) {
            return;
        }
        // The same skin color is used as both placeholder and error image. When image loading is
        // turned off in settings, only that color is shown.
        ColorDrawable holderImg = new ColorDrawable(SkinDrawables.getColor(R.color.news_title_author_avatar_no_img));

        if (BrowserSettings.getInstance().isLoadImagesEnabled()) {
            // host is non-null here, because updateAvatar is the only caller and it checks host
            // first.
            Glide.with(host.getActivity()).load(url)
                    .apply(new RequestOptions().placeholder(holderImg).error(holderImg))
                    .into(avatarView);
        } else {
            avatarView.setImageDrawable(holderImg);
        }

    }


    public int getTitleBarHeight() {
        // titleBarHeight is treated as unset while it is 0, and then a fixed 124dp is returned.
        if (titleBarHeight == 0) {
            return BrowserUtils.dipToPx(GlobalContext.get(), 124.0f);
        }
        return titleBarHeight;
    }


    public void hideTitleBar() {
        scrolledPastTop = false;
        setViewVisibility(rootView, View.GONE);
        updateStatusBar();
    }


    public void showFollowWaiting() {
        if (followWaitingIcon != null && followButton != null) {
            setViewVisibility(followButton, View.GONE);
            // One animator is created lazily and reused. It turns the icon a full 360 degrees
            // every 800 ms at constant speed, and repeats until it is cancelled.
            if (rotationAnimator == null) {
                rotationAnimator = ObjectAnimator.ofFloat(followWaitingIcon, "rotation", 0f, 360f);
                rotationAnimator.setDuration(800);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            }
            rotationAnimator.start();

            setViewVisibility(followWaitingIcon, View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A follow-button tap calls only showLoading, and the back button calls onBackClick. With
        // no listener, clicks do nothing.
        if (id == R.id.up_page_follow_state_btn) {
            if (clickListener != null) {
                clickListener.showLoading();
            }
        } else if (id == R.id.up_page_title_back) {
            if (clickListener != null) {
                clickListener.onBackClick();
            }
        }
    }
    /**
     * MAIN thread mode delivers the event on the main thread, so the views can be touched here.
     * Only type 1 triggers a rebind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UpPageJsEvent event) {
        if (event == null || released || host == null) {
            return;
        }
        if (event.getType() == 1) {
            bindUpInfo();
        }
    }

    private void bindUpInfo() {
        if (!released && host != null) {
            UpInfo upInfo = host.getUpInfo();
            if (upInfo != null) {
                String nick = upInfo.uname;
                // Follow state and title change only when the up has a non-empty name. The avatar
                // is refreshed either way.
                if (!TextUtils.isEmpty(nick)) {
                    followed = upInfo.followState == FollowState.FOLLOW_SUC;
                    updateFollowState(followed);
                    titleView.setText(nick);
                }

            }
            updateAvatar();
        }
    }

    public void updateStatusBar() {
        // The status bar is light (dark icons) while the white title bar is shown and default when it hides.
        if (scrolledPastTop) {
            // host is null after release, so the status bar is then left unchanged.
            if (host != null) {
                StatusBarUtils.setStatusBarLight(host.getActivity());
            }
        } else {
            if (host != null) {
                StatusBarUtils.setStatusBarDefault(host.getActivity());
            }
        }
    }

    public void release() {
        released = true;
        // Clearing host makes updateAvatar and updateStatusBar no-ops after release.
        host = null;
        EventBus.getDefault().unregister(this);
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }


    /**
     * Supplies the activity used for Glide and the status bar, and the current UpInfo, which is
     * read again on every bind.
     */
    public interface UpPageHost {
        Activity getActivity();

        UpInfo getUpInfo();
    }


    /**
     * Receives the follow-button tap as showLoading and the back tap as onBackClick.
     */
    public interface UpPageTitleListener {
        void showLoading();

        void onBackClick();
    }

}
