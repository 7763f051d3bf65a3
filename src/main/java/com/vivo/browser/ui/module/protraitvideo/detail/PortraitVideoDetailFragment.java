/*
 * Full-screen fragment that shows a portrait video detail page by building a
 * PortraitVideoDetailPresenter in onCreateView and forwarding lifecycle, visibility and key events
 * to it. Callers fill its fields through openDetail, which opens it via a UiBridge, or through
 * newInstance plus addFragment, which adds it to an activity container; those fields pick the
 * presenter's constructor. HotNewsDetailReadReportManager keeps a reading stamp keyed by this
 * instance's string form: bound in onCreate, restarted in onStart, ended in onStop and discarded
 * in onDestroyView. Between view creation and view destruction the fragment listens on EventBus
 * for AutoPlayMarker.
 */
package com.vivo.browser.ui.module.protraitvideo.detail;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.svdata.FeedListener;
import com.vivo.browser.ui.module.home.videotab.model.BaseSVDataModel;
import com.vivo.browser.ui.module.protraitvideo.detail.ui.PortraitVideoNormalStyle;
import com.vivo.browser.ui.module.video.fullscreen.AutoPlayMarker;
import com.vivo.content.common.uibridge.UiBridge;
import com.vivo.content.common.uibridge.fragment.AbstractImmersiveFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortraitVideoDetailFragment extends AbstractImmersiveFragment {
    public static final String TAG = "protrait_video_detail_normal_fragment";
    /**
     * Null until onCreateView builds it, and it stays null when that method returns early, so the
     * forwarding methods check it for null.
     */
    protected DetailPresenter presenter4;
    protected BaseSVDataModel dataModel;
    protected int sceneType;
    protected ICallHomePresenterListener listener;
    /**
     * True only when set through newInstance or openDetail's argument; it selects the branch that
     * requires dataModel.
     */
    protected boolean singleMode = false;
    public ChannelItem channelItem;
    protected int pageType;
    protected List<TinyVideoItem> newsList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Branch example: singleMode false with pageType 9 passes dataModel and newsList, while
        // singleMode false with any other pageType passes neither. Both branches that need data
        // finish the host activity and return no view when dataModel is null.
        if (singleMode) {
            if (dataModel == null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return null;
            }
            presenter4 = new PortraitVideoDetailPresenter(getActivity(),
                    new PortraitVideoNormalStyle(getActivity(), sceneType, pageType),
                    listener, channelItem, dataModel);
        } else if (pageType == 9) {
            if (dataModel == null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return null;
            }

            presenter4 = new PortraitVideoDetailPresenter(getActivity(),
                    new PortraitVideoNormalStyle(getActivity(), sceneType, pageType),
                    listener, channelItem, dataModel, newsList);
        } else {
            presenter4 = new PortraitVideoDetailPresenter(getActivity(),
                    new PortraitVideoNormalStyle(getActivity(), sceneType, pageType),
                    listener, channelItem);
        }
        // EventBus registration happens only once a presenter exists; the early-return paths above
        // never register.
        presenter4.setUiBridge(presenter);
        EventBus.getDefault().register(this);
        return presenter4.createView(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The stamp is discarded and EventBus is unregistered before the presenter is destroyed,
        // so no AutoPlayMarker is delivered after onDestroy.
        HotNewsDetailReadReportManager.getInstance().discardStamp(getDebugId());
        EventBus.getDefault().unregister(this);
        if (presenter4 != null) {
            presenter4.onDestroy();
        }
        // Because dataModel is cleared here, a later onCreateView on this instance in single mode
        // or with pageType 9 takes the finish-activity path.
        listener = null;
        dataModel = null;
    }

    /**
     * Delivered on the main thread; onPageReady exists only on the concrete
     * PortraitVideoDetailPresenter, so other presenter types ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AutoPlayMarker autoPlayMarker) {
        if (presenter4 instanceof PortraitVideoDetailPresenter) {
            ((PortraitVideoDetailPresenter) presenter4).onPageReady();
        }
    }

    @Override
    protected void onShow() {
        if (presenter4 != null) {
            presenter4.onFragmentStart();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onHide() {
        if (presenter4 != null) {
            presenter4.onFragmentStop();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotNewsDetailReadReportManager.getInstance().bindOnlyMark(getDebugId(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter4 != null) {
            presenter4.onResume2();
        }
        // Reports itself as shown only when it is added, attached and not hidden; onPause below
        // reports it as hidden without such checks.
        if (isAdded() && !isDetached() && !isHidden()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter4 != null) {
            presenter4.onPause2();
        }
        onHiddenChanged(true);

    }

    /**
     * onStart > onResume > onPause > onStop > onDestroy
     */
    @Override
    public void onStop() {
        super.onStop();
        // Pairs with restartStamp in onStart under the same id from getDebugId.
        HotNewsDetailReadReportManager.getInstance().endStamp(getDebugId());
    }

    @Override
    public void onStart() {
        super.onStart();
        HotNewsDetailReadReportManager.getInstance().restartStamp(getDebugId());
    }

    /**
     * 按下键盘事件
     *
     * @param keyCode KEYCODE值，具体内容 可点击KeyEvent（注：一般是物理按键）进入查看
     * @param event   具体内容 可点击KeyEvent（注：一般是物理按键）进入查看
     * @return 若事件继续向下传递则返回false，否则返回为true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (presenter4 != null) {
            // The presenter's answer decides whether the key is consumed; with no presenter, the
            // key passes on.
            return presenter4.onKeyDown(keyCode, event);
        }
        return false;
    }


    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public static void openDetail(UiBridge uiBridge, int sceneType, boolean singleMode, ICallHomePresenterListener listener, ChannelItem channelItem, FeedListener feedListener, int pageType) {
        // Nothing opens when either the bridge or the feed listener is null; feedListener itself
        // becomes dataModel, so in single mode it is the data source the presenter needs.
        if (uiBridge == null ||feedListener ==null) {
            return;
        }
        PortraitVideoDetailFragment newFragment = new PortraitVideoDetailFragment();
        newFragment.showTopUps(uiBridge);
        newFragment.setSceneType(sceneType);
        newFragment.singleMode = singleMode;
        newFragment.listener = listener;
        newFragment.channelItem = channelItem;
        newFragment.dataModel = feedListener;
        newFragment.pageType = pageType;
        uiBridge.openFragment(newFragment,0);
    }

    /**
     * Sets singleMode true, so a view is created only when dataModel is non-null; otherwise the
     * host activity is finished.
     */
    public static PortraitVideoDetailFragment newInstance(int sceneType, BaseSVDataModel dataModel, int pageType) {
        PortraitVideoDetailFragment fragment = new PortraitVideoDetailFragment();
        fragment.setSceneType(sceneType);
        fragment.dataModel = dataModel;
        fragment.singleMode = true;
        fragment.pageType = pageType;
        return fragment;
    }

    /**
     * Adds the fragment under TAG with no animations; commitAllowingStateLoss lets the commit
     * happen after the activity's state is saved, at the cost of the add possibly being lost on
     * restore.
     */
    public static void addFragment(FragmentActivity activity, @IdRes int container, Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .setCustomAnimations(0, 0)
                .add(container, fragment, TAG)
                .commitAllowingStateLoss();
    }

    /**
     * String.valueOf(this) gives the fragment's toString, which keys this instance's entries in
     * the read report manager.
     */
    private String getDebugId() {
        return String.valueOf(this);
    }
}
