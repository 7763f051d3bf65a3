/*
 * Turns actions from the follow UI into back-stack changes, page navigation, network requests and
 * local writes. Fragment handling works on the host FragmentActivity's support back stack, so
 * every Activity passed in must be a FragmentActivity. Up and news items branch on their
 * serverType and type strings: items with "1" open pages in this module through ARouter paths,
 * while items with "2" for ups, or "5" for news, go to the video module through ExportManager. For
 * the video module, toFollowSource first maps the page source. Collect toggles send a request that
 * matches the current flag, flip the flag on the bean, then write the bean to the ups article
 * table on a worker thread.
 */
package com.vivo.news.follow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.subscribe.prefs.SubscribePrefs;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.ui.module.follow.base.FollowUiFragment;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.db.FollowDbTransfer;
import com.vivo.browser.ui.module.follow.db.UpsDbHelper;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.presenter.FollowPresenter;
import com.vivo.browser.ui.module.follow.util.UpArticleUtils;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.content.base.hybrid.util.HybridUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.uibridge.UiBridge;
import com.vivo.news.detailpage.network.bean.MarkCancelInput;
import com.vivo.news.detailpage.network.bean.MarkCommitInput;
import com.vivo.news.detailpage.network.collection.MarkRequests;
import com.vivo.news.home.R;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;
import com.vivo.support.browser.utils.ToastUtil;
import com.vivo.video.export.ExportManager;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.online.interest.InterestController;
import com.vivo.video.online.like.network.LikeUrls;
import com.vivo.video.online.like.network.input.LikeCancelInput;
import com.vivo.video.online.like.network.input.LikeSetInput;

public class FollowActionHandler implements FollowUiFragment.FollowFragmentCallback {

    /**
     * Works as back handling. If the back stack holds any entry, the top fragment is popped at
     * once and the activity stays open. With an empty stack there is nothing to return to, so the
     * activity finishes.
     */
    @Override
    public void onActivityReady(Activity activity) {
        FragmentManager fragmentManager;
        fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() >= 1) {
            fragmentManager.popBackStackImmediate();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onFragmentDestroyed() {
    }

    @Override
    public void onFollowedStateChanged() {
    }

    @Override
    public void addFragmentToActivity(Activity activity,
                                      Fragment fragment,
                                      int fragmentId,
                                      int fromAction) {
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The pop is queued before the add, so one entry goes before the new fragment lands.
        // Starting from two entries, the stack therefore stays at two: 2 becomes 1, then 2 again.
        // Starting from zero or one, it simply grows by one.
        if (fragmentManager.getBackStackEntryCount() >= 2) {
            fragmentManager.popBackStack();
        }
        fragmentTransaction.add(fragmentId, fragment);
        // The null-named back stack entry lets a later back press, or onActivityReady, remove this
        // fragment. commitAllowingStateLoss lets the add go through even after the activity has
        // saved its state.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void setPullRefreshEnabled(boolean enable) {
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
    }

    @Override
    public void onUpInfoAction(UiBridge uiBridge, Context context, UpInfo upInfo, @UpsReportUtils.UpPageSrc int source) {
        // A switch on a null String throws NullPointerException, so a missing upInfo or serverType
        // returns before the switch.
        if (upInfo == null || upInfo.serverType == null) {
            return;
        }
        switch (upInfo.serverType) {
            case "1":
                // Hybrid home page URLs open in the hybrid app using the application context. Any
                // other value, including an empty one, opens the author detail page with the
                // UpInfo and the page source as extras.
                if (!TextUtils.isEmpty(upInfo.homePage) && com.vivo.news.base.utils.HybridUtils.isHybridUrl(upInfo.homePage)) {
                    HybridUtils.openHybridApp(CoreContextHolder.getContext(), upInfo.homePage);
                } else {
                    ARouter.getInstance().build("/home/authorDetailPage")
                            .withParcelable("authorDetailPage_upinfo", upInfo)
                            .withInt("authorDetailPage_src", source)
                            .navigation();
                }

                break;
            case "2":
                // The video page receives the mapped source and whether the up is already followed
                // (FOLLOW_SUC).
                ExportManager.getInstance().openVideoPage(context, upInfo.uid, toFollowSource(source), upInfo.followState == FollowState.FOLLOW_SUC);
                break;
            default:
                break;
        }
    }

    @Override
    public void shareNewsItem(UpNewsBean newsItem, UiBridge uiBridge, Activity activity, boolean isFollowed) {
        // Opens the tapped item instead of sharing it. The count, saved article and new flag are
        // updated first, whichever branch then runs, even one that opens nothing.
        if (newsItem != null) {
            SubscribePrefs.increaseNewsDetailClickCount();
            UpArticleUtils.saveUpArticle(newsItem);
            UpInfo upInfo = newsItem.upInfo;
            if (upInfo != null) {
                // The item's publishTime goes along with the up, so the up's new-content flag is
                // cleared against this article.
                UpsFollowedModel.getInstance().clearNewFlag(upInfo, newsItem.publishTime);
            }
            // Type "1" items open in this module's detail pages, keyed by newsType 0, 1 or 2. Type
            // "5" items open in the video module. Any other type, or any other newsType, only gets
            // the bookkeeping above.
            if ("1".equals(newsItem.type)) {
                switch (newsItem.newsType) {
                    case 0:
                        String detailUrl = CommentUrlHelper.appendCommentData(newsItem.url, null, newsItem.source);
                        HotNewsDetailReadStamp hotNewsDetailReadStamp = new HotNewsDetailReadStamp();
                        // Each branch builds a read stamp for this docId and source and registers
                        // it with the report manager before it navigates.
                        Bundle bundle = hotNewsDetailReadStamp.buildBundleParams(newsItem.docId, newsItem.source, false, "-1000", newsItem.isVideo());
                        hotNewsDetailReadStamp.extractParams(bundle);
                        HotNewsDetailReadReportManager.getInstance().addStamp(hotNewsDetailReadStamp);
                        ARouter.getInstance().build("/home/detailpage")
                                .withString("hot_news_url", detailUrl)
                                .withParcelable("hot_news_detail", HotNewsDetailItem.fromArticle((FeedsVideoItem) null, isFollowed, 7))
                                .withBundle("hot_news_extras", UpArticleUtils.buildArticleBundle(newsItem, upInfo, isFollowed, ""))
                                .navigation();
                        break;
                    case 1:
                        FeedsVideoItem feedsInfo = FeedsVideoItem.fromFollowBean(newsItem);
                        String originUrl = newsItem.url;
                        String itemUrl = null;
                        // Picks the detail URL. With no FeedsVideoItem built, comment data is
                        // appended to the raw url. If both videoDetailUrl and the video id are
                        // non-empty, videoDetailUrl is used unchanged. Otherwise comment data is
                        // appended using the video item.
                        if (feedsInfo == null) {
                            itemUrl = CommentUrlHelper.appendCommentData(originUrl, null, newsItem.source);
                        } else if (!TextUtils.isEmpty(newsItem.videoDetailUrl) && !TextUtils.isEmpty(feedsInfo.getVideoId())) {
                            itemUrl = newsItem.videoDetailUrl;
                        } else {
                            itemUrl = CommentUrlHelper.appendCommentData(newsItem.url, feedsInfo, newsItem.source);
                        }
                        hotNewsDetailReadStamp = new HotNewsDetailReadStamp();
                        bundle = hotNewsDetailReadStamp.buildBundleParams(newsItem.docId, newsItem.source, false, "-1000", newsItem.isVideo());
                        hotNewsDetailReadStamp.extractParams(bundle);
                        HotNewsDetailReadReportManager.getInstance().addStamp(hotNewsDetailReadStamp);
                        ARouter.getInstance().build("/home/detailpage")
                                .withString("hot_news_url", itemUrl)
                                .withParcelable("hot_news_detail", HotNewsDetailItem.fromArticle(feedsInfo, isFollowed, 7))
                                .withBundle("hot_news_extras", UpArticleUtils.buildArticleBundle(newsItem, upInfo, isFollowed, ""))
                                .navigation();
                        break;
                    case 2:
                        // Converts the bean to a TinyVideoItem for the portrait video page. The
                        // page receives 7 when the up is followed and 6 when it is not.
                        TinyVideoItem videoItem = UpArticleUtils.toArticleItem(newsItem);
                        hotNewsDetailReadStamp = new HotNewsDetailReadStamp();
                        bundle = hotNewsDetailReadStamp.buildBundleParams(newsItem.docId, newsItem.source, false, "-1000", newsItem.isVideo());
                        hotNewsDetailReadStamp.extractParams(bundle);
                        HotNewsDetailReadReportManager.getInstance().addStamp(hotNewsDetailReadStamp);
                        ARouter.getInstance().build("/home/PortraitVideoDetailPage")
                                .withParcelable("hot_news_detail", HotNewsPortraitItem.fromNews(videoItem, isFollowed ? 7 : 6))
                                .navigation();
                        break;
                    default:
                        break;
                }
            } else if ("5".equals(newsItem.type)) {
                // newsType 1 or 2 is passed straight through as the second argument, together with
                // videoId and the first image. Any other newsType opens nothing.
                switch (newsItem.newsType) {
                    case 1:
                        if (isFollowed) {
                            ExportManager.getInstance().openVideoPageByUrl(activity, newsItem.videoId, 1, newsItem.getFirstImage(), 10);
                        } else {
                            ExportManager.getInstance().openVideoPageByUrl(activity, newsItem.videoId, 1, newsItem.getFirstImage(), 10);
                        }
                        break;
                    case 2:
                        if (isFollowed) {
                            ExportManager.getInstance().openVideoPageByUrl(activity, newsItem.videoId, 2, newsItem.getFirstImage(), 10);
                        } else {
                            ExportManager.getInstance().openVideoPageByUrl(activity, newsItem.videoId, 2, newsItem.getFirstImage(), 10);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onNewsItemUpdated(final UpNewsBean item, int oldCollectStatus) {
        // Branches on the flag before it is flipped. An item not yet collected gets a mark commit
        // for serverType "1" or a like-set request for "2". An already collected item gets the
        // matching cancel request.
        if (!item.collectionStatus) {
            if ("1".equals(item.serverType)) {
                MarkCommitInput markCommitInput = MarkCommitInput.generatefromUpNewsBean(item);
                MarkRequests.commitMark(markCommitInput);
            } else if ("2".equals(item.serverType)) {
                EasyNet.startRequest(LikeUrls.likeAble, new LikeSetInput(item.videoId, 1, item.newsType), null);
            }
        } else {
            if ("1".equals(item.serverType)) {
                MarkCancelInput markCancelInput = MarkCancelInput.create(item.docId, 1);
                MarkRequests.cancelMark(markCancelInput);
            } else if ("2".equals(item.serverType)) {
                EasyNet.startRequest(LikeUrls.likeDisable, new LikeCancelInput(item.videoId, 1, item.newsType), null);
            }
        }
        // The flip comes after the requests, so each request reflects the state being left. The
        // worker below then persists the flipped value.
        item.collectionStatus = !item.collectionStatus;
        // Persist the toggled state off the main thread
        ThreadUtils.postToWorker(ThreadUtils.newTask("HotNewsFollowJumper", new Runnable() {
            @Override
            public void run() {
                // The item is captured by the Runnable, so whatever its fields hold when the
                // worker runs is what replaces the row in ups_article_table.
                UpsDbHelper.getInstance().replace("ups_article_table", FollowDbTransfer.newsToContentValues(item));
            }
        }));
    }

    @Override
    public void showUpDialog(Activity activity, UiBridge uiBridge, int followSource) {
        // Ignores all its arguments and always opens the followed-ups activity route.
        ARouter.getInstance().build("/home/FollowedUpsActivity").navigation();
    }

    @Override
    public void openUpPage(Context context, final UpInfo upInfo, FollowPresenter followPresenter, int source) {
        // Toggles the follow relation instead of opening a page. upInfo must not be null, because
        // serverType is read without a check. For serverType "1", a followed up is unfollowed
        // through the model and any other state is followed through the presenter.
        if ("1".equals(upInfo.serverType)) {
            if (upInfo.followState == FollowState.FOLLOW_SUC) {
                UpsFollowedModel.getInstance().cancelFollow(upInfo.uid, upInfo.uname, 5, upInfo.cpSource, null);
            } else {
                followPresenter.follow(upInfo);
            }
        } else if ("2".equals(upInfo.serverType)) {
            if (upInfo.followState == FollowState.FOLLOW_SUC) {
                // For serverType "2", the video module performs the change, and the model is
                // updated only in onSuccess. A failed unfollow does nothing, while a failed follow
                // shows a toast. The mapped source is sent as a string, so -1 becomes "-1".
                ExportManager.getInstance().shareWithCallback(context, upInfo.uid, upInfo.avatarUrl, upInfo.uname, toFollowSource(source) + "", new InterestController.DeleteInterestCallback()  {
                    @Override
                    public void onSuccess() {
                        UpsFollowedModel.getInstance().onCancelSuccess(upInfo);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            } else {
                ExportManager.getInstance().shareWithListener(context, upInfo.uid, upInfo.avatarUrl, upInfo.uname, toFollowSource(source) + "", new InterestController.AddInterestCallback() {
                    @Override
                    public void onSuccess() {
                        UpsFollowedModel.getInstance().onFollowSuccess(upInfo);
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.showShortToast(R.string.follow_up_fail);
                    }
                });
            }
        }
    }

    // Maps an up page source to the source code passed to the video module
    private int toFollowSource(int followSource) {
        // Example: source 4 or 8 returns 9, source 9 returns 10, and any other value, such as 0,
        // returns -1.
        switch (followSource) {
            case 4:
            case 8:
                return 9;

            case 9:
                return 10;

            default:
                return -1;
        }
    }
}
