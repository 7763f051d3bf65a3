/*
 * Offers a dismissible notice as a list header; the height of its inner layout is animated.
 * getView returns null and clears visible when the subscribe notice is already enabled or there is
 * no network. Otherwise it builds the view once, recolors it and marks it visible. Tapping the
 * text collapses the notice, adds the "sub" channel, enables subscribe push and reports the tap.
 * The close button records the notice as hidden and collapses it. show and hide cancel any running
 * show animation before setting or animating the height.
 */
package com.vivo.browser.feeds.ui.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.AppComponents;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.SkinDrawableUtil;

import java.util.ArrayList;

/**
 * 新闻页顶部，订阅功能 相关header
 */
public class SubscribeHeader {
    private Context context;
    private ViewGroup innerLayout;
    private View view;
    private TextView descText;
    private ImageView subscribeButton;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Set true by getView and show, and false by hide or when getView declines to return the view.
     */
    private boolean visible = false;

    public SubscribeHeader(Context context) {
        this.context = context;
    }

    public int getType() {
        return 1;
    }

    public View getView() {
        // Checked on every call, so once the notice is enabled, or while offline, callers get null
        // even if the view was built earlier.
        if (SubscribePrefs.isSubscribeNoticeEnabled() || !NetworkUtils.isNetworkAvailable(context)) {
            visible = false;
            return null;
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.subscribe_notice, null, false);
            view.setTag("SubscribeHeader");
            // This call uses a key, so it does not replace the plain "SubscribeHeader" tag set
            // just above.
            view.setTag(R.id.feed_list_head_view_tag, getType());
            innerLayout = (ViewGroup) view.findViewById(R.id.rlInner);
            descText = (TextView) view.findViewById(R.id.txtDesc);
            subscribeButton = (ImageView) view.findViewById(R.id.btnSubscribe);
            descText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide(true);
                    subscribeChannel();
                    SubscribePrefs.enableSubscribePush();
                    FeedsStatisticsUtils.reportTypePosition(1, 2);
                }
            });
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (view != null) {
                        SubscribePrefs.markSubscribeNoticeHidden();
                        hide(true);
                    }
                }
            });
        }
        updateSkin();
        visible = true;
        return view;
    }

    private void subscribeChannel() {
        ArrayList<String> list = new ArrayList<>(1);
        list.add("sub");
        AppComponents.getInstance().getFeedsDataSource().addChannels(list);
    }

    public void updateSkin() {
        if (innerLayout != null) {
            innerLayout.setBackgroundColor(SkinDrawables.getColor(R.color.news_notice_bg_color));
        }
        if (descText != null) {
            // The text is tinted white only for non-default, non-color skins when night mode is
            // not locked. All other cases use the disabled text color.
            if (!SkinModeUtils.isDefaultOrColorSkin() && !SkinModeUtils.isNightModeLocked()) {
                descText.setTextColor(SkinDrawables.createTintStateList(context.getResources().getColor(R.color.white)));
            } else {
                descText.setTextColor(SkinDrawableUtil.getDisabledTextColor());
            }
        }
        if(subscribeButton != null) {
            subscribeButton.setImageDrawable(SkinDrawables.createTintedDrawableRes(R.drawable.btn_home_refresh_close, R.color.global_icon_color_nomal));
        }
    }

    public void show(boolean animation) {
        if (view == null) {
            return;
        }
        // Cancelling first stops an older show animation from overwriting the height set below.
        if (showAnimator != null) {
            showAnimator.removeAllUpdateListeners();
            showAnimator.cancel();
        }
        view.setAlpha(1);
        // The full height comes from a dimension resource converted to pixels.
        int maxHeight = BrowserUtils.getPixelSizeOfDimen(context, R.dimen.news_subscribe_notice_height);
        visible = true;
        if (animation) {
            // Grows from 0 to the full height over 500 ms. Because the accelerate-decelerate curve
            // is symmetric, the height is half of full at the halfway point in time.
            showAnimator = ValueAnimator.ofInt(0, maxHeight);
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    setHeight(value);
                }
            });
            showAnimator.setDuration(500);
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.start();
        } else {
            setHeight(maxHeight);
        }
    }

    private void setHeight(int value) {
        // Relies on innerLayout, which getView sets together with view, so the view check in show
        // and hide covers it.
        ViewGroup.LayoutParams params = innerLayout.getLayoutParams();
        params.height = value;
        innerLayout.setLayoutParams(params);
    }

    public void hide(boolean animation) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams params = innerLayout.getLayoutParams();
        // A running show animation is stopped so it cannot grow the layout again while it
        // collapses.
        if (showAnimator != null) {
            showAnimator.removeAllUpdateListeners();
            showAnimator.cancel();
        }
        // When the layout is already collapsed there is nothing to animate, but visible is still
        // cleared below.
        if (params.height == 0) {
        } else if (animation) {
            if (hideAnimator != null) {
                hideAnimator.removeAllUpdateListeners();
                hideAnimator.cancel();
            }
            // The collapse always starts from the full height, not the current one, so hiding
            // during a show jumps to full height and then shrinks over 300 ms.
            hideAnimator = ValueAnimator.ofInt(BrowserUtils.getPixelSizeOfDimen(context, R.dimen.news_subscribe_notice_height), 0);
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // Each frame writes into the params object captured above and reapplies it.
                    params.height = value;
                    innerLayout.setLayoutParams(params);
                }
            });
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            hideAnimator.start();
        } else {
            params.height = 0;
            innerLayout.setLayoutParams(params);
        }
        visible = false;
    }
}
