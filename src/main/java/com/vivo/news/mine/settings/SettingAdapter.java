/*
 * Settings list adapter that gives each row its click action by MySettingBean type: 1 shows a
 * toast, 2 and 6 open activities, 3 opens the auto-play dialog, 4 asks before clearing the cache,
 * 5 opens the FAQ page and reports it, 7 checks for an app upgrade. The host fragment must be set
 * with setFragment before clicks; while it is null, actions that need it return early or build a
 * dialog without showing it. updatePartialItem refreshes the description of the auto-play and
 * cache rows when a partial payload bind arrives.
 */
package com.vivo.news.mine.settings;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.base.report.DataReporter;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.util.TextViewHelper;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.mine.R;
import com.vivo.news.mine.settings.dialog.AutoPlayDialog;
import com.vivo.news.mine.settings.about.AboutActivity;
import com.vivo.news.mine.settings.cache.CacheManager;
import com.vivo.news.mine.settings.helper.UpgradeExitHelper;
import com.vivo.news.mine.settings.feedback.FeedBackWebViewActivity;
import com.vivo.news.mine.settings.notification.NoticeManageActivity;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.video.baselibrary.ui.dialog.LoadingDialog;

public class SettingAdapter extends BaseSettingAdapter {

    /**
     * Host used for starting activities and showing dialogs.
     */
    private Fragment fragment;

    /**
     * Loading dialog shown while the upgrade check runs; the check's callback dismisses it and
     * sets it back to null.
     */
    private LoadingDialog upgradeDialog;
    // 如果用户退出更新界面，则无论怎么retry都不能弹出
    private boolean upgradeFinished = false;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void bindItem(@NonNull final BaseViewHolder holder, final MySettingBean item) {

        // A new listener is set on each bind and replaces the old one, so it captures the holder
        // and item currently bound to the row.
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                switch (item.getType()) {
                    case 1:
                        ToastUtils.show("功能开发中,敬请期待...");
                        break;
                    case 2: {
                        if (fragment == null) {
                            return;
                        }
                        Intent noticeIntent = new Intent(fragment.getContext(), NoticeManageActivity.class);
                        fragment.startActivity(noticeIntent);
                    }
                    break;
                    case 3: {
                        // 显示弹框
                        AutoPlayDialog dialog = AutoPlayDialog.newInstance();
                        dialog.setListener(new AutoPlayDialog.OnAutoPlayChangeListener() {
                            @Override
                            public void onPlayModeChanged(int mode) {
                                // The holder is checked because only description rows have text to
                                // update; the bean is updated too so a later rebind shows the new
                                // mode.
                                if (holder instanceof DescViewHolder) {
                                    String desc = HotNewsSettings.getAutoPlayDescription();
                                    item.setDesc(desc);

                                    TextViewHelper.setTextIfPresent(((DescViewHolder) holder).descText, desc);
                                }
                            }
                        });
                        // The dialog is built even without a fragment but is only shown when one
                        // is set.
                        if (fragment != null) {
                            dialog.show(fragment.getChildFragmentManager(), "VIDEO_AUTO_PLAY_DIALOG");
                        }
                        break;
                    }
                    case 4: {
                        final HotNewsDialog dialog = HotNewsDialog.newInstance();
                        dialog.setShowTitle(false);
                        dialog.setConfirmBackground(R.drawable.hotnews_dialog_cancel_bg_selector);
                        dialog.setConfirmTextColor(R.color.hotnews_app_theme_color);
                        dialog.setContent(ResourceUtils.getString4(R.string.hotnews_mine_confirm_clear_cache));
                        dialog.setBoldContent(true);
                        dialog.setListener(new HotNewsDialog.DialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // Cache clearing runs on a worker thread; the toast, size text and
                                // dismissal are posted back to the main thread because views may
                                // only be touched there.
                                ThreadUtils.postToWorker(ThreadUtils.newTask("MySettingAdapter", new Runnable() {
                                    @Override
                                    public void run() {
                                        CacheManager.getInstance().clearAll();

                                        ThreadUtils.postToMain(ThreadUtils.newTask("MySettingAdapter", new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(ResourceUtils.getString4(R.string.hotnews_mine_cache_has_been_cleared));

                                                if (holder instanceof DescViewHolder) {
                                                    TextViewHelper.setTextIfPresent(((DescViewHolder) holder).descText,
                                                            CacheManager.getInstance().getCacheSizeText());
                                                }

                                                // The confirm dialog stays open until clearing has
                                                // finished and the new size is shown.
                                                dialog.dismissAllowingStateLoss();
                                            }
                                        }));
                                    }
                                }));
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        if (fragment != null) {
                            dialog.show(fragment.getChildFragmentManager(), "CLEAN_CACHE_DIALOG");
                        }
                        break;
                    }
                    case 5:
                        if (fragment == null) {
                            return;
                        }
                        FeedBackWebViewActivity.start2(fragment.getContext(), "https://faq.example/faqstatic/" +
                                "index.html?appCode=APP_CODE_PLACEHOLDER", "");
                        // The click is reported after the FAQ page is opened.
                        reportFaqClick();
                        break;
                    case 6: {
                        if (fragment == null) {
                            return;
                        }
                        Intent aboutIntent = new Intent(fragment.getContext(), AboutActivity.class);
                        fragment.startActivity(aboutIntent);
                    }
                    break;
                    case 7: {
                        // Runs the network check, loading dialog and upgrade query described in
                        // checkUpgrade.
                        checkUpgrade();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Resets the cancel flag, then shows a loading dialog and starts the upgrade query; offline it
     * only shows a toast. Cancelling the dialog sets upgradeFinished, and the query callback
     * closes the dialog and returns true when the activity is finishing or the user cancelled.
     */
    private void checkUpgrade() {
        upgradeFinished = false;
        if (NetworkUtilities.isConnected(GlobalContext.get())) {
            upgradeDialog = new LoadingDialog();
            upgradeDialog.setCancelListener(() -> upgradeFinished = true);
            // With no fragment or no attached activity the method returns after creating the
            // dialog, without showing it or querying.
            final FragmentActivity activity = fragment == null ? null : fragment.getActivity();
            if (activity == null) {
                return;
            }
            upgradeDialog.show(activity.getSupportFragmentManager(), "upgrade");
            // The upgrade helper is initialized with the app context before the query is made.
            UpgrageModleHelper.getInstance().initialize(GlobalContext.get());

            UpgradeExitHelper.queryAndDownloadWithCheck(null, () -> {
                // 页面退出，不再弹出
                if (activity.isFinishing()) {
                    return true;
                }
                // 关闭加载框
                if (null != upgradeDialog && upgradeDialog.isVisible()) {
                    upgradeDialog.dismissAllowingStateLoss();
                }
                // 关闭后置空
                upgradeDialog = null;
                // Returns the cancel flag, so a dialog cancelled earlier makes the callback return
                // true.
                return upgradeFinished;
            });
        } else {
            // Offline, no dialog is created and only the no-network message appears.
            ToastUtils.show(R.string.no_net_error_msg);
        }
    }

    @Override
    protected void updatePartialItem(BaseViewHolder holder, int position) {

        // The base implementation does nothing.
        super.updatePartialItem(holder, position);

        MySettingBean item = ListUtils.getItem(items, position);

        if (null == item) {
            return;
        }

        // Only the auto-play row (3) and the cache row (4) have text to refresh; other types are
        // left as they are.
        switch (item.getType()) {
            case 3: {
                if (holder instanceof DescViewHolder) {
                    String desc = HotNewsSettings.getAutoPlayDescription();
                    // Updates the bean as well, so a later full bind shows the same text.
                    item.setDesc(desc);

                    TextViewHelper.setTextIfPresent(((DescViewHolder) holder).descText, desc);
                }
                break;
            }

            case 4: {
                if (holder instanceof DescViewHolder) {
                    TextViewHelper.setTextIfPresent(((DescViewHolder) holder).descText,
                            CacheManager.getInstance().getCacheSizeText());
                }
                break;
            }
        }
    }

    private void reportFaqClick() {
        // Sends the FAQ click event with no extra parameters.
        DataReporter.reportTraceWithParams("200|005|01|127", null);
    }

}
