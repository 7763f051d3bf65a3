/*
 * Shows the personal tab: a header that switches between logged-out and logged-in avatar and name,
 * shortcut containers that forward taps to the presenter, and a settings list in a RecyclerView.
 * initContentViews finds the views and fills the header before initData creates the presenter,
 * requests settings, records the login state and installs tap handlers and the account listener.
 * The flags isResumed, isUserVisible, hasResumed and pendingLoad gate a presenter refresh (at most
 * once per resume) and a server query for account state. The query's answer decides whether the
 * attention bubble shows and whether the personal setting dialog opens. That dialog is created on
 * first use, reused afterwards, and receives activity results forwarded by the host.
 */
package com.vivo.news.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.content.base.communication.emoji.EmojiConfig;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.proxy.SelectionCallback;
import com.vivo.news.base.ui.fragment.LazyLoadFragment;
import com.vivo.news.base.ui.uikit.CircleImageView;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.mine.account.PersonalSettingDialog;
import com.vivo.news.mine.account.bean.AccountStateCallBackBean;
import com.vivo.news.mine.contract.MineContract;
import com.vivo.news.mine.presenter.MinePresenter;
import com.vivo.news.mine.settings.MySettingBean;
import com.vivo.news.mine.settings.SettingAdapter;
import com.vivo.news.mine.settings.SettingPayload;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountListeners;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.event.EmptyEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.io.File;
import java.util.List;

public class MineFragment extends LazyLoadFragment implements MineContract.View2 {

    private static final String TAG = "MineFragment";
    private CircleImageView unloginUserPic;
    private CircleImageView loginUserPic;
    private TextView userNameText;
    private TextView attentionText;
    private ViewGroup messageContainer;
    private ViewGroup followContainer;
    private ViewGroup favoriteContainer;
    private ViewGroup commentContainer;
    private ViewGroup historyContainer;
    private ViewGroup userInfoLayout;
    private RecyclerView recyclerView;
    private SettingAdapter settingAdapter;
    private MineContract.Presenter presenter;
    private PersonalSettingDialog settingDialog;
    /**
     * True only between onResume and onPause; the load gate and the dialog gate both read it.
     */
    private boolean isResumed;
    /**
     * Set at the end of the first onResume and never cleared, so only that first resume may load
     * while the page is hidden.
     */
    private boolean hasResumed;
    private UpdateCallback callback;
    /**
     * Last value passed to setUserVisibleHint; false until the first call.
     */
    private boolean isUserVisible;
    /**
     * Starts true so the first ready moment loads; cleared once the load runs and set again on
     * each pause.
     */
    private boolean pendingLoad = true;
    /**
     * Static, so it is resolved once per process; passed as both size arguments when loading
     * avatars.
     */
    private final static int userPicRadius = ResourceUtils.getDimensionPixelOffset2(R.dimen.mine_user_pic_radio);
    private File targetFile;
    private File sourceFile;
    private SelectionCallback visibilityListener;
    /**
     * Login state captured in initData. showSettingDialogOnce sets it to true, so later checks for
     * a logged-in user query again only on a first open of the tab.
     */
    private boolean wasLoggedIn;
    /**
     * Filled from the account-state response. Once true, checkAccountState returns at once and the
     * bubble stays hidden.
     */
    private boolean isRecommend = false;

    /**
     * The callback given here is invoked at the end of every refreshUserInfo call.
     */
    @SuppressLint("ValidFragment")
    public MineFragment(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Leaves callback null, so refreshUserInfo notifies nobody.
     */
    public MineFragment() {
    }

    /**
     * Gives the presenter the host activity through the contract; null while the fragment is not
     * attached.
     */
    @Override
    @Nullable
    public Activity getActivity2() {
        return super.getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initContentViews() {
        // The header views must be found before refreshUserInfo runs, because it writes to all of
        // them.
        super.initContentViews();
        unloginUserPic = (CircleImageView) findView(R.id.my_user_pic_unlogin_civ);
        loginUserPic = (CircleImageView) findView(R.id.my_user_pic_login_civ);
        userNameText = (TextView) findView(R.id.my_user_name_login_tv);
        userInfoLayout = (ViewGroup) findView(R.id.user_info_rl);
        TypefaceUtils.applyPrimaryTypeface(userNameText);
        messageContainer = (ViewGroup) findView(R.id.my_message_container);
        followContainer = (ViewGroup) findView(R.id.my_follow_container);
        favoriteContainer = (ViewGroup) findView(R.id.my_favorite_container);
        commentContainer = (ViewGroup) findView(R.id.my_comment_container);
        historyContainer = (ViewGroup) findView(R.id.my_history_container);
        attentionText = (TextView) findView(R.id.account_setting_attention);
        refreshUserInfo();
        recyclerView = (RecyclerView) findView(R.id.setting_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        settingAdapter = new SettingAdapter();
        // The adapter keeps a reference to this fragment.
        settingAdapter.setFragment(this);
        recyclerView.setAdapter(settingAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created only once, so a repeated initData reuses the same presenter.
        if (presenter == null) {
            presenter = new MinePresenter(this);
        }
        presenter.loadSettings(getContext());
        // Baseline that checkAccountState compares against to tell a fresh login from an existing
        // one.
        wasLoggedIn = AccountManager.isLoggedIn();
        // Called here for its side effects: it registers the account listener and installs every
        // tap handler below.
        onLoadFailed();
    }

    public void onLoadFailed() {
        AccountManager.addListener(accountListener);
        // All three header views (both avatars and the info row) lead to the same login entry.
        unloginUserPic.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (presenter != null) {
                    presenter.openLogin();
                }
            }
        });
        loginUserPic.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (presenter != null) {
                    presenter.openLogin();
                }
            }
        });
        userInfoLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (presenter != null) {
                    presenter.openLogin();
                }
            }
        });
        messageContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (presenter != null) {
                    presenter.openMessages();
                }
            }
        });
        followContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (presenter != null) {
                    presenter.openFollowedUps();
                }
            }
        });
        favoriteContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (presenter != null) {
                    presenter.openMarksFavorites();
                }
            }
        });
        commentContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (presenter != null) {
                    presenter.openMarksDownloads();
                }
            }
        });
        historyContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (presenter != null) {
                    presenter.openMarksHistory();
                }
            }
        });
        // The local clicked flag is set even when the report returns early because the device is
        // offline.
        attentionText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showSettingDialog();
                reportAttentionBubbleClick();
                HotNewsSettings.setClickedAttentionBubble(true);
            }
        });
    }

    @Override
    public void showSettings(List<MySettingBean> beans) {
        // Replaces the whole list and redraws every row; no diff is computed.
        settingAdapter.setItems(beans);
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Example: on the first resume, isResumed is true and hasResumed is false, so the presenter
     * loads even if the page is hidden. After a pause and a resume while hidden, hasResumed is
     * true and isUserVisible is false, so the load waits until setUserVisibleHint(true).
     */
    private void loadDataIfReady() {
        if (isResumed && (isUserVisible || !hasResumed) && pendingLoad && presenter != null) {
            presenter.onLoginResult();
            // Clearing it stops repeated visibility changes from reloading until the next onPause
            // re-arms it.
            pendingLoad = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be set before loadDataIfReady and checkAccountState, which both require it;
        // hasResumed is set last so this first pass still sees it false.
        isResumed = true;
        // Redraws all rows with payload type 1; this is skipped when the list is empty or in the
        // middle of a layout pass.
        notifyItemsChanged(1);
        loadDataIfReady();
        checkAccountState();
        hasResumed = true;
    }

    /**
     * Example with a logged-in user: if wasLoggedIn was false, the query always runs; if it was
     * true, the query runs only on a first open. A logged-out user is never queried. The
     * first-open flag is cleared on the first pass that is both visible and resumed, whatever the
     * login state.
     */
    private void checkAccountState() {
        if (isRecommend) return;
        if (isUserVisible && isResumed) {
            if (AccountManager.isLoggedIn()) {
                if (wasLoggedIn) {
                    if (!HotNewsSettings.isFirstOpenMineTab()) {
                        return;
                    }
                    queryAccountState();
                } else {
                    queryAccountState();
                }
            }
            if (HotNewsSettings.isFirstOpenMineTab()) {
                HotNewsSettings.setFirstOpenMineTab(false);
            }
        }
    }

    /**
     * The query answers asynchronously, so the dialog opens only if the page is still resumed and
     * visible at that moment. Setting wasLoggedIn stops later checks from querying again.
     */
    private void showSettingDialogOnce() {
        if (isResumed && isUserVisible) {
            showSettingDialog();
            wasLoggedIn = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // Re-arms the load so the next resume or visible moment refreshes the presenter.
        pendingLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same listener instance that onLoadFailed added, so the registration is actually
        // removed.
        AccountManager.removeListener(accountListener);
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (settingDialog != null) {
            settingDialog.onDestroy();
        }
    }

    /**
     * This can arrive before the views or the presenter exist; notifyItemsChanged and
     * loadDataIfReady check for null first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            checkAccountState();
            notifyItemsChanged(2);
            // Emoji data is loaded the first time the page becomes visible, with no listener for
            // completion.
            if (!EmojiConfig.getInstance().isLoaded()) {
                EmojiConfig.getInstance().load(GlobalContext.get(), (EmojiConfig.EmojiLoadListener) null);
            }
        }
        loadDataIfReady();
    }

    private void notifyItemsChanged(int type) {
        // RecyclerView throws if notified while it is computing a layout, so the refresh is
        // skipped in that state rather than queued.
        if (settingAdapter != null && settingAdapter.getItemCount() > 0
            && recyclerView != null && !recyclerView.isComputingLayout()) {
            // The payload lets the adapter rebind only part of each row instead of rebuilding it.
            settingAdapter.notifyItemRangeChanged(0, settingAdapter.getItemCount(),
                new SettingPayload().setType(type));
        }
    }

    @Override
    public void refreshUserInfo() {
        if (AccountManager.isLoggedIn()) {
            unloginUserPic.setVisibility(View.GONE);
            loginUserPic.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.VISIBLE);
            AccountInfo accountInfo = AccountManager.getAccountInfo();
            if (accountInfo != null && accountInfo.profile != null) {
                ImageLoader.getInstance().load(activity, accountInfo.profile.avatarUrl, loginUserPic,
                    AccountManager.getLoginOptions(), userPicRadius, userPicRadius);
                userNameText.setText(TextUtils.isEmpty(accountInfo.profile.nickname)
                    ? ResourceUtils.getString4(R.string.news_not_set_username) : accountInfo.profile.nickname);
            } else {
                loginUserPic.setImageResource(R.drawable.mine_head_default);
                userNameText.setText(R.string.news_not_set_username);
            }
        } else {
            unloginUserPic.setVisibility(View.VISIBLE);
            loginUserPic.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            userNameText.setText(R.string.news_default_username);
        }
        if (callback != null) {
            callback.onUpdate();
        }
    }

    /**
     * Presenter callbacks can check this before touching views; it is true only while the fragment
     * is added and neither detached nor being removed.
     */
    @Override
    public boolean isActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    private void showSettingDialog() {
        // Listeners are attached only when the dialog is created; later calls reshow the same
        // instance with the same handlers.
        if (settingDialog == null) {
            settingDialog = PersonalSettingDialog.newInstance();
            settingDialog.setAvatarUploadListener(new PersonalSettingDialog.AvatarUploadListener() {
                @Override
                public void onUploadFiles(String sourcePath, String targetPath) {
                    // The chosen paths are wrapped as files and handed back to the dialog, which
                    // performs the upload. The URLs it returns go back to the dialog in the same
                    // way, for account sync.
                    sourceFile = new File(sourcePath);
                    targetFile = new File(targetPath);
                    if (sourceFile != null && targetFile != null) {
                        settingDialog.uploadAvatar(sourceFile, targetFile);
                    }
                }

                @Override
                public void onSaveUrls(String smallUrl, String bigUrl) {
                    settingDialog.syncAccountInfo(smallUrl, bigUrl);
                }
            });
            settingDialog.setSettingCallback(new PersonalSettingDialog.SettingCallback() {
                @Override
                public void onDismissWithoutChange() {
                    // The bubble stays visible if the dialog closes unchanged and is hidden once a
                    // change was saved.
                    attentionText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDismissWithChange() {
                    attentionText.setVisibility(View.GONE);
                }

                // Applies the saved avatar and name directly instead of waiting for an account
                // refresh, and hides the bubble. An empty name is a kept name: the shown one stays.
                @Override
                public void onSaveAccountInfo(String image, String text) {
                    ImageLoader.getInstance().load(activity, image, loginUserPic,
                        AccountManager.getLoginOptions(), userPicRadius, userPicRadius);
                    attentionText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(text)) {
                        userNameText.setText(text);
                    }
                }
            });
            settingDialog.show(getFragmentManager(), "PERSONAL_SETTING_DIALOG");
        } else {
            settingDialog.show(getFragmentManager(), "PERSONAL_SETTING_DIALOG");
        }
    }

    /**
     * Created together with the fragment, so the same instance is added in onLoadFailed and
     * removed in onDestroy.
     */
    private AccountManager.AccountListener accountListener = new AccountManager.AccountListener() {
        @Override
        public void onInfoChanged(AccountInfo info) {
            HotNewsLog.logInfo(TAG, "onAccountInfoChanged");
            if (presenter != null) {
                // After forwarding the new info, it posts an EmptyEvent on the default EventBus
                // and resets both stored click flags, so the bubble and save state start over for
                // the new account data.
                presenter.onAccountUpdate(info);
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyEvent());
            HotNewsSettings.setClickedAttentionBubble(false);
            HotNewsSettings.setClickedSaveButton(false);
        }

        @Override
        public void onLoginSuccess() {
            // The facade reports a local logout (notifyAccountChanged) under this name.
            HotNewsLog.logInfo(TAG, "onAccountExpired");
            if (presenter != null) {
                presenter.onStop();
            }
        }

        @Override
        public void onLogout() {
            // Fired when the SDK reports a logged-in account.
            HotNewsLog.logInfo(TAG, "onAccountLogin");
            if (presenter != null) {
                presenter.onResume();
            }
        }

        @Override
        public void onLoginFailed() {
            // Fired when the SDK reports the account gone.
            HotNewsLog.logInfo(TAG, "onAccountLogout");
            if (presenter != null) {
                presenter.onPause();
            }
        }

        @Override
        public void onCancel() {
            AccountListeners.addListener(this);
        }
    };

    /**
     * The bubble shows only for a logged-in user, outside the first open, when the account is not
     * marked recommend.
     */
    private void updateAttentionVisibility() {
        if (AccountManager.isLoggedIn() && !HotNewsSettings.isFirstOpenMineTab()) {
            if (!isRecommend) {
                attentionText.setVisibility(View.VISIBLE);
            } else {
                attentionText.setVisibility(View.GONE);
            }
        } else {
            attentionText.setVisibility(View.GONE);
        }
    }

    @Keep
    public static class ReportAttentionBubbleClickParam {
        //上报红点气泡点击
    }

    /**
     * When offline it shows a toast and sends nothing. Otherwise it sends a signed POST whose
     * result is only logged.
     */
    public void reportAttentionBubbleClick() {
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            ToastUtils.show(ResourceUtils.getString4(R.string.personal_dialog_network_error));
            return;
        }
        ReportAttentionBubbleClickParam param = new ReportAttentionBubbleClickParam();
        UrlConfig urlConfig = new RequestUrlConfig("https://feeds.example/feeds/account/cache.do")
            .setSign().buildOrDowngradeToHttp();
        urlConfig.usePost();
        EasyNet.startRequest(urlConfig, param, new INetCallback<Object>() {
            @Override
            public void onSuccess(NetResponse<Object> response) {
                HotNewsLog.logInfo(TAG, "reportAttentionBubbleClickSuccess");
            }

            @Override
            public void onFailure(NetException e) {
                HotNewsLog.logInfo(TAG, "reportAttentionBubbleClickFail");
            }
        });
    }

    @Keep
    public static class QueryAccountStateParam {
        //查询推荐状态
    }

    /**
     * When offline it returns silently, leaving the bubble as it was.
     */
    public void queryAccountState() {
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            return;
        }
        QueryAccountStateParam param = new QueryAccountStateParam();
        UrlConfig urlConfig = new RequestUrlConfig("https://feeds.example/feeds/account/deviceStatus.do")
            .setSign().buildOrDowngradeToHttp();
        urlConfig.usePost();
        EasyNet.startRequest(urlConfig, param, new INetCallback<AccountStateCallBackBean>() {
            @Override
            public void onSuccess(NetResponse<AccountStateCallBackBean> response) {
                // If isRecommend is false, the bubble may show (logged in, not first open) and the
                // dialog opens if the page is still resumed and visible. If it is true, the bubble
                // hides, no dialog opens, and later checks stop early.
                isRecommend = response.getData().isRecommend();
                HotNewsLog.logInfo(TAG, "queryAccountInfoSuccess " + isRecommend);
                updateAttentionVisibility();
                if (!isRecommend) {
                    showSettingDialogOnce();
                }
            }

            @Override
            public void onFailure(NetException e) {
                // A failed query always hides the bubble.
                attentionText.setVisibility(View.GONE);
                HotNewsLog.logInfo(TAG, "queryAccountInfoFail");
            }
        });
    }

    /**
     * Implemented by the creator of the fragment to learn when the header was redrawn.
     */
    public interface UpdateCallback {
        void onUpdate();
    }

    /**
     * The host activity passes results here; they are dropped if the dialog was never created.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (settingDialog != null) {
            settingDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setActivityGesture(boolean visible) {
        super.setActivityGesture(visible);
        // Passes this fragment and its visibility to the registered listener, if one is set.
        if (visibilityListener != null) {
            visibilityListener.onItemChecked(this, visible);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setVisibilityListener(SelectionCallback listener) {
        this.visibilityListener = listener;
    }
}
