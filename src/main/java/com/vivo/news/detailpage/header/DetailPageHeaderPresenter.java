/*
 * Drives the title bar of a news detail page, switching between a plain title and an author strip
 * (avatar, name, follow button, loading spinner). It keeps its mode in flags on the current
 * TabNewsItem and in values in that tab's extra Bundle. Page events arrive through EventBus on the
 * main thread in handleJsEvent, which routes them to showAuthorInfo, applyTitleVisibility or
 * applyFollowStyle, while refreshAuthorState replays the saved flags. A tap on the follow button
 * either posts an event to open the author page or starts a follow request, whose result rewrites
 * the Bundle, restyles the button and is broadcast back. setTabItem, setSource and setHideAuthor
 * only store values that these paths read later.
 */
package com.vivo.news.detailpage.header;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.event.NewsPageJsEvent;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.ui.module.control.author.AuthorPageHelper;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpOwnerPrefs;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.uibridge.TabItem;
import com.vivo.news.base.ui.uikit.CircleImageView;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.detailpage.utils.TabBundleHelper;
import com.vivo.news.home.R;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailPageHeaderPresenter implements View.OnClickListener {

    private Context context;
    private View rootView;
    private TabItem tabItem;
    private CircleImageView authorAvatar;
    private TextView authorName;
    private TextView followButton;
    private ImageView followLoading;
    private HeaderListener listener;
    private TextView titleText;
    private ImageView moreButton;
    private ImageView backButton;
    /**
     * True only between onResume and onPause; it gates event types 1 and 4 in handleJsEvent, but
     * not type 3.
     */
    private boolean attached = false;
    /**
     * Compared with 998 to decide whether the header root may be hidden, and with 999 to pick
     * report value 3 instead of 1.
     */
    private int source;
    /**
     * Acts like source 998: it keeps the root hidden in applyTitleVisibility and ties the root to
     * the channel preference in showAuthorInfo.
     */
    private boolean hideAuthor;

    // 转圈样式
    private ObjectAnimator rotateAnimator;

    /**
     * Views are looked up at once, so rootView must already hold them. Registering here means
     * events reach this object before the first onResume, but types 1 and 4 are ignored because
     * attached is still false.
     */
    public DetailPageHeaderPresenter(View rootView, Context context, HeaderListener listener) {
        this.rootView = rootView;
        this.context = context;
        this.listener = listener;
        initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onResume() {
        attached = true;
        // The follow state may have changed while this object was unregistered, so the button is
        // restyled from the current tab data.
        updateFollowButton();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onPause() {
        attached = false;
        if (EventBus.getDefault().isRegistered(this)) {
            // While paused no events arrive at all, including the type 3 follow updates.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置标签数据
     *
     * @param tabItem 标签数据
     */
    public void setTabItem(TabItem tabItem) {
        // Nothing is redrawn here; the new tab takes effect on the next refreshAuthorState call,
        // event or click.
        this.tabItem = tabItem;
    }

    private void initViews() {
        authorAvatar = (CircleImageView) rootView.findViewById(R.id.news_title_author_img);
        authorName = (TextView) rootView.findViewById(R.id.news_title_author_name);
        followButton = (TextView) rootView.findViewById(R.id.news_title_author_follow_state_btn);
        followLoading = (ImageView) rootView.findViewById(R.id.news_title_author_follow_waitting);
        titleText = (TextView) rootView.findViewById(R.id.news_title_text);
        moreButton = (ImageView) rootView.findViewById(R.id.more);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        // The more and back buttons use SingleClickListener. The follow button and avatar get this
        // class as their listener only in showAuthorInfo, once the author data is complete.
        moreButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
        backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        FeedsTypefaceUtils.applyPrimaryTypeface(authorName);
        FeedsTypefaceUtils.applyPrimaryTypeface(followButton);
    }

    /**
     * Routes by event type: type 1 with a Boolean shows or hides the author strip, and type 4 with
     * a Boolean shows or hides the title. Type 3 with Params updates the stored follow flag when
     * Params.message equals the tab's author_id. For example, Params(true, "42") on a tab whose
     * author_id is "42" stores author_followed true and restyles the button, while any other id is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleJsEvent(NewsPageJsEvent action) {
        if (action == null) {
            return;
        }
        if (attached && action.getType() == 1 && action.getData() instanceof Boolean) {
            showAuthorInfo((boolean) action.getData());
        } else if (attached && action.getType() == 4 && action.getData() instanceof Boolean) {
            applyTitleVisibility((boolean) action.getData());
        } else if (action.getType() == 3) {
            TabItem tabObject = this.tabItem;
            Object continueData = action.getData();
            if (tabObject instanceof TabNewsItem) {
                Object extraObj = tabObject.getExtra();
                if (extraObj instanceof Bundle) {
                    Bundle tabBundle = (Bundle) extraObj;
                    String tabName = tabBundle.getString("author_id");
                    if (continueData instanceof NewsPageJsEvent.Params) {
                        NewsPageJsEvent.Params paramsData = (NewsPageJsEvent.Params) continueData;
                        if (TextUtils.equals(tabName, paramsData.message)) {
                            tabBundle.putBoolean("author_followed", paramsData.enabled);
                            applyFollowStyle();
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the header from the tab's flags: floating shows the author strip, locked-or-home
     * shows the title, and any other case shows neither.
     */
    public void refreshAuthorState() {
        TabItem tabObj = this.tabItem;
        if (tabObj instanceof TabNewsItem) {
            TabNewsItem tabItem = (TabNewsItem) tabObj;
            if (tabItem.isFloating()) {
                // Order matters: applyTitleVisibility always hides the author widgets, so it must
                // run before showAuthorInfo reveals them.
                applyTitleVisibility(false);
                showAuthorInfo(true);
            } else if (tabItem.isLockedOrHome()) {
                showAuthorInfo(false);
                applyTitleVisibility(true);
            } else {
                // The title is hidden, and applyTitleVisibility hides the author widgets too, so
                // only the root and the buttons remain.
                applyTitleVisibility(false);
            }
        } else {
            applyTitleVisibility(false);
        }
    }

    public void setTitle(String title) {
        if (this.titleText == null) {
            return;
        }
        // A null or empty title becomes an empty string.
        this.titleText.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    // 标题是否需要显示
    private void applyTitleVisibility(boolean isVisibility) {
        // Besides setting visibility, this stores isVisibility as the tab's locked flag, which
        // refreshAuthorState later reads to choose the title branch.
        TabItem tabObj = this.tabItem;
        if (tabObj instanceof TabNewsItem) {
            ((TabNewsItem) tabObj).setLocked(isVisibility);
            if (isVisibility) {
                titleText.setText(tabItem.getTitle());
            }
        }
        int rootVisibility;
        // The root is hidden for source 998 or hideAuthor, even when the title is requested.
        if (source == 998 || hideAuthor) {
            rootVisibility = View.GONE;
        } else {
            rootVisibility = View.VISIBLE;
        }
        rootView.setVisibility(rootVisibility);
        int titleVisibility = isVisibility ? View.VISIBLE : View.GONE;
        titleText.setVisibility(titleVisibility);

        // H5 tabs override everything above: the root and title are shown with the tab title, even
        // when isVisibility is false or the source is 998.
        if (TabBundleHelper.isFromH5Tab(tabObj) || TabBundleHelper.isFromH5TabPage(tabObj)) {
            rootView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(tabItem.getTitle());
        }
        // Each call hides every author widget, whichever branch ran.
        followButton.setVisibility(View.GONE);
        authorName.setVisibility(View.GONE);
        authorAvatar.setVisibility(View.GONE);
        followLoading.setVisibility(View.GONE);

    }

    // 顶部栏是否展示上部信息内容
    private void showAuthorInfo(boolean isShow) {
        // The method does nothing unless all four author views were found.
        if (followButton == null || authorName == null || followLoading == null || authorAvatar == null) {
            return;
        }
        TabItem tabObj = tabItem;
        if (tabObj instanceof TabNewsItem) {
            String avatarUrl = AuthorPageHelper.getAuthorAvatarUrl(tabObj);

            // 作者名和头像都存在才展示
            boolean valueExist = true;

            // 没有头像时置空
            if (TextUtils.isEmpty(avatarUrl)) {
                // A missing avatar clears any previously shown image before the visibility
                // decisions below.
                authorAvatar.setImageDrawable(null);
            }

            // Both name and avatar must be non-empty. Otherwise valueExist becomes false, the
            // floating flag is cleared and the author widgets are hidden, while in the normal case
            // the root stays visible.
            if (isShow) {
                String authorNameStr = AuthorPageHelper.getAuthorName(tabObj);
                boolean authorFollowed = AuthorPageHelper.isAuthorFollowed(tabObj);
                if (!TextUtils.isEmpty(authorNameStr) && !TextUtils.isEmpty(avatarUrl)) {
                    //关注样式刷新
                    followButton.setText(authorFollowed ? R.string.news_notrans_view_new : R.string.news_notrans_text_follow);
                    authorName.setText(authorNameStr);
                    loadAvatar(avatarUrl);
                    followButton.setOnClickListener(this);
                    authorAvatar.setOnClickListener(this);
                } else {
                    valueExist = false;
                }
            }
            ((TabNewsItem) tabObj).setFloating(isShow && valueExist);
            boolean followVisibility = isShow && valueExist;
            int normalFollowVisibility = followVisibility ? View.VISIBLE : View.GONE;

            //作者信息可见时，刷新关注按钮状态
            if (followVisibility) {
                updateFollowButton();
            }

            // The follow button, unlike the name and avatar, also needs the preference
            // "sp_key_my_channel_show", which defaults to false. For example, with isShow true,
            // complete data and the preference unset, the avatar and name appear but the follow
            // button stays gone.
            int showMyChannel = isShow && valueExist && UpOwnerPrefs.prefs.getBoolean("sp_key_my_channel_show", false) ? View.VISIBLE : View.GONE;
            // Normally the root is always shown. For source 998 or hideAuthor it shows only when
            // the follow button does.
            if (source != 998 && !hideAuthor) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(showMyChannel);
            }
            followButton.setVisibility(showMyChannel);
            authorName.setVisibility(normalFollowVisibility);
            authorAvatar.setVisibility(normalFollowVisibility);
            // The spinner and title are hidden on every pass for a TabNewsItem, including when
            // isShow is false.
            followLoading.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            HotNewsLog.logVerbose("DetailPageHeaderPresenter", "show author end");
        }
    }

    /**
     * Styles the follow button from AuthorPageHelper values, only when both name and avatar are
     * present. It also reloads the avatar and resets the spinner image, but changes no visibility.
     */
    private void updateFollowButton() {
        TabItem tabObj = this.tabItem;
        if (tabObj instanceof TabNewsItem) {
            String authorNameVal = AuthorPageHelper.getAuthorName(tabObj);
            String avatarUrl = AuthorPageHelper.getAuthorAvatarUrl(tabObj);
            boolean authorFollowed = AuthorPageHelper.isAuthorFollowed(tabObj);
            if (!TextUtils.isEmpty(authorNameVal) && !TextUtils.isEmpty(avatarUrl)) {
                //关注样式刷新
                followButton.setText(authorFollowed ? R.string.news_notrans_view_new : R.string.news_notrans_text_follow);

                // Followed: no icon, a 15dp rounded "check" background and 14dp horizontal
                // padding. Not followed: a left icon at alpha 230 of 255, the follow background
                // and 8dp padding.
                if (authorFollowed) {
                    followButton.setCompoundDrawables(null, null, null, null);
                    followButton.setBackground(createRoundRectDrawable(context.getResources().getColor(R.color.news_title_check_btn_bg_color),
                            BrowserUtils.dipToPx(GlobalContext.get(), 15.0F)));
                    followButton.setTextColor(context.getResources().getColor(R.color.news_title_check_btn_text_color));
                    int padding = BrowserUtils.dipToPx(GlobalContext.get(), 14.0F);
                    followButton.setPadding(padding, followButton.getPaddingTop(), padding, followButton.getPaddingBottom());
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.news_title_subscribe_icon);
                    drawable.setAlpha(230);
                    // setCompoundDrawables draws with the bounds already set on the drawable, so
                    // without this line the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    followButton.setCompoundDrawables(drawable, null, null, null);
                    followButton.setTextColor(context.getResources().getColor(R.color.news_title_subscribe_btn_text_color));
                    followButton.setBackground(createRoundRectDrawable(context.getResources().getColor(R.color.follow_btn_background_color),
                            BrowserUtils.dipToPx(GlobalContext.get(), 15.0F)));
                    int padding = BrowserUtils.dipToPx(GlobalContext.get(), 8.0F);
                    followButton.setPadding(padding, followButton.getPaddingTop(), padding, followButton.getPaddingBottom());
                }

                // Transparent background and border so that only the loaded image or placeholder
                // shows inside the circle.
                authorAvatar.setBackgroundColor(0);
                authorAvatar.setBorderColor(0);
                loadAvatar(avatarUrl);
                authorName.setTextColor(context.getResources().getColor(R.color.news_title_author_name_color));
                followLoading.setImageDrawable(context.getResources().getDrawable(R.drawable.news_page_author_follow_waiting));
            }
        }
    }

    /**
     * Callbacks for the more and back buttons. Either may be skipped when listener is null.
     */
    public interface HeaderListener {
        void onMoreClick();

        void onBackClick();
    }

    /**
     * Clips the canvas to the same rounded rectangle before the normal fill, so nothing is painted
     * past the corners. save and restore keep the clip from reaching later drawing, and one Path
     * is reused and reset on each draw.
     */
    private static class RoundRectClipShape extends RoundRectShape {
        private float[] radii;
        private Path clipPath;

        RoundRectClipShape(@Nullable float[] radii, @Nullable RectF inset,
                           @Nullable float[] innerRadii) {
            super(radii, inset, innerRadii);
            this.radii = radii;
            this.clipPath = new Path();
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            canvas.save();
            clipPath.reset();
            // rect() gives the shape's current size, so the clip follows any resize.
            clipPath.addRoundRect(this.rect(), radii, Path.Direction.CCW);
            canvas.clipPath(clipPath);
            super.draw(canvas, paint);
            canvas.restore();
        }
    }

    /**
     * The eight radii are x and y pairs for the four corners, all set to one value. For example,
     * cornerRadius 45 gives every corner a 45px circular arc, filled with color.
     */
    public static ShapeDrawable createRoundRectDrawable(@ColorInt int color, int cornerRadius) {
        RoundRectShape roundRectShape;

        float radius = cornerRadius;
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        roundRectShape = new RoundRectClipShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setHideAuthor(boolean hideAuthor) {
        this.hideAuthor = hideAuthor;
    }

    private void loadAvatar(String avatarUrl) {
        if (authorAvatar == null) {
            return;
        }
        // The no-image placeholder shows while loading and on failure, and results are cached in
        // memory and on disk.
        ImageLoader.getInstance().displayImage(context, avatarUrl, authorAvatar, new ImageOptions.ImageOptionsBuilder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.news_title_author_avatar_no_img)
                .showImageOnFail(R.drawable.news_title_author_avatar_no_img)
                .fadeIn(true)
                .build());
    }

    /**
     * Handles the follow button and the avatar. Any other view id does nothing.
     */
    @Override
    public void onClick(View v) {
        final TabItem currentTab = tabItem;
        if (v.getId() == R.id.news_title_author_follow_state_btn) {
            HotNewsLog.logVerbose("DetailPageHeaderPresenter", "follow_state_click");
            if (currentTab instanceof TabNewsItem) {
                Object bundleObj = currentTab.getExtra();
                if (bundleObj instanceof Bundle) {
                    boolean followed = AuthorPageHelper.isAuthorFollowed(currentTab);
                    final String authorId = AuthorPageHelper.getAuthorId(currentTab);
                    final String authorNameStr = AuthorPageHelper.getAuthorName(currentTab);

                    Bundle bundle = (Bundle) bundleObj;
                    // -1 when the Bundle has no "source"; it is passed on to the follow request as
                    // is.
                    int originSrc = bundle.getInt("source", -1);

                    // An already followed author opens the author page instead: a type 2 event
                    // carries the tab's own Bundle, marked with authorDetailPage_src 2, and its
                    // handler lives outside this class.
                    if (followed) {
                        //已关注，打开作者页
                        UpsReportUtils.reportFollowBtnClick(2, 2);
                        bundle.putInt("authorDetailPage_src", 2);
                        EventBus.getDefault().post(new NewsPageJsEvent()
                                .setType(2).setData(bundleObj));
                    } else {
                        //未关注，执行关注
                        HotNewsReporter.reportUpStatus(TextUtils.isEmpty(authorId) ? "" : authorId, 0, source != 999 ? 1 : 3, "");
                        UpsReportUtils.reportFollowBtnClick(2, 1);
                        // The callback may run after the tab has moved on, so it re-reads the
                        // tab's Bundle rather than using the one captured at the click.
                        UpsFollowedModel.getInstance().follow(authorId, authorNameStr, 2, originSrc, new UpsFollowedModel.FollowResultCallback() {
                            @Override
                            public void onFollowResult(FollowState state, UpInfo info) {
                                HotNewsLog.logVerbose("DetailPageHeaderPresenter", "title bar get follow state:" + state);
                                if (currentTab instanceof TabNewsItem && followButton != null) {
                                    Object bundleObj = currentTab.getExtra();
                                    if (bundleObj instanceof Bundle) {
                                        Bundle bundle = (Bundle) bundleObj;
                                        String tabName = bundle.getString("author_id", "");
                                        // The result is applied only while the tab still shows the
                                        // author id captured at the click.
                                        if (TextUtils.equals(tabName, authorId)) {
                                            switch (state) {
                                                // Failure and success both stop the spinner, store
                                                // the flag, restyle the button and broadcast type 3
                                                // with (followed, authorId) so other listeners can
                                                // update.
                                                case FOLLOW_FAIL:
                                                    stopLoading();
                                                    bundle.putBoolean("author_followed", false);
                                                    applyFollowStyle();
                                                    EventBus.getDefault().post(new NewsPageJsEvent().setType(3)
                                                            .setData(new NewsPageJsEvent.Params(false, authorId)));
                                                    break;
                                                case FOLLOW_SUC:
                                                    stopLoading();
                                                    bundle.putBoolean("author_followed", true);
                                                    applyFollowStyle();
                                                    EventBus.getDefault().post(new NewsPageJsEvent().setType(3)
                                                            .setData(new NewsPageJsEvent.Params(true, authorId)));
                                                    break;
                                                // An in-progress follow swaps the button for the
                                                // spinner until a final state arrives.
                                                case FOLLOWING:
                                                    startLoading();
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } else if (v.getId() == R.id.news_title_author_img) {
            // Only the report needs a TabNewsItem with a Bundle; the navigation below runs for any
            // tab.
            if (currentTab instanceof TabNewsItem && currentTab.getExtra() instanceof Bundle) {
                boolean isFollow = AuthorPageHelper.isAuthorFollowed(currentTab);
                String authorId = AuthorPageHelper.getAuthorId(currentTab);
                HotNewsReporter.reportUpAction(TextUtils.isEmpty(authorId) ? "" : authorId, isFollow ? 1 : 0, source != 999 ? 1 : 3, "");
            }
            Bundle bundle;
            if (currentTab.getExtra() instanceof Bundle) {
                bundle = (Bundle) currentTab.getExtra();
            } else {
                // A fresh Bundle keeps the event postable even without tab data, carrying only the
                // source marker.
                bundle = new Bundle();
            }
            //标识从新闻详情页进入的作者页
            bundle.putInt("authorDetailPage_src", 2);
            EventBus.getDefault().post(new NewsPageJsEvent().setType(2).setData(bundle));
        }
    }

    /**
     * Restyles the follow button from the Bundle's author_name and author_followed. Unlike
     * updateFollowButton it needs only the name, uses the view_new and text_follow strings and
     * leaves the icon at its default alpha. It changes no visibility.
     */
    private void applyFollowStyle() {
        TabItem tabObj = this.tabItem;
        if (tabObj instanceof TabNewsItem) {
            Object bundleObj = tabObj.getExtra();
            if (bundleObj instanceof Bundle) {
                Bundle bundle = (Bundle) bundleObj;
                String authorNameStr = bundle.getString("author_name", null);
                boolean followed = bundle.getBoolean("author_followed", false);
                if (!TextUtils.isEmpty(authorNameStr)) {
                    followButton.setText(followed ? R.string.view_new : R.string.text_follow);

                    if (followed) {
                        followButton.setCompoundDrawables(null, null, null, null);
                        followButton.setBackground(createRoundRectDrawable(context.getResources().getColor(R.color.news_title_check_btn_bg_color),
                                BrowserUtils.dipToPx(GlobalContext.get(), 15.0F)));
                        followButton.setTextColor(context.getResources().getColor(R.color.news_title_check_btn_text_color));
                        int padding = BrowserUtils.dipToPx(GlobalContext.get(), 14.0F);
                        followButton.setPadding(padding, followButton.getPaddingTop(), padding, followButton.getPaddingBottom());
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.news_title_subscribe_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        followButton.setCompoundDrawables(drawable, null, null, null);
                        followButton.setTextColor(context.getResources().getColor(R.color.news_title_subscribe_btn_text_color));
                        followButton.setBackground(createRoundRectDrawable(context.getResources().getColor(R.color.follow_btn_background_color),
                                BrowserUtils.dipToPx(GlobalContext.get(), 15.0F)));
                        int padding = BrowserUtils.dipToPx(GlobalContext.get(), 8.0F);
                        followButton.setPadding(padding, followButton.getPaddingTop(), padding, followButton.getPaddingBottom());
                    }

                }
            }
        }
    }

    /**
     * Hides the button and shows the spinner. The animator is built once, turning once every 800ms
     * at constant speed forever, and reused on later calls.
     */
    private void startLoading() {
        if (followLoading == null || followButton == null) {
            return;
        }
        followButton.setVisibility(View.GONE);
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(followLoading, "rotation", 0f, 360f);
            rotateAnimator.setDuration(800);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        rotateAnimator.start();
        followLoading.setVisibility(View.VISIBLE);
    }

    private void stopLoading() {
        if (followLoading == null || followButton == null) {
            return;
        }
        // cancel leaves the rotation where it stopped, and the next start begins again from 0.
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            rotateAnimator.cancel();
        }
        followLoading.setVisibility(View.GONE);
        followButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unregisters for good, after which no events reach this object, even if it is not paused.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
