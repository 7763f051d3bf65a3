/*
 * Keeps an in-memory list of the article ids the signed-in account has approved, loaded from
 * ApprovalTable. A reload reads the table on a background thread, then swaps the list in on the
 * main thread and notifies each registered ApprovalListener. It runs only when the account's
 * openId differs from the one last loaded. setApproval changes the list at once and queues the
 * matching table insert or delete in the background, and isApproved answers from the list.
 * registerAccountListener subscribes to AccountManager and does a first load; account events 1 and
 * -1 then clear the list and force a reload.
 */
package com.vivo.browser.feeds.article;

import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.util.ArticleUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.model.ApprovalTable;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class ArticleApprovalModel implements AccountManager.AccountStateListener {

    /**
     * Approved ids in insertion order. setApproval looks up the index first, so an id is added
     * only when absent, and every lookup scans the list linearly.
     */
    private List<String> approvedIds = new ArrayList<>();

    /**
     * The openId the list was last loaded for. It is overwritten before the background query
     * finishes, so a repeat call for the same account while a query is pending returns early. A
     * signed-out state stores null, and because TextUtils.equals(null, null) is true, later calls
     * while still signed out skip the reload.
     */
    private String currentAccountId = "not_a_acount_id";

    /**
     * Called on the main thread after each reload; addApprovalListener keeps the entries unique.
     */
    private List<ApprovalListener> listeners = new ArrayList<>();

    public interface ApprovalListener {

        public void onApprovalListUpdated();

    }

    private ArticleApprovalModel() {
    }

    private static class ApprovalModelHolder {
        /**
         * Created on the first getInstance call through class-holder initialization, which the JVM
         * performs thread-safely.
         */
        private static final ArticleApprovalModel instance = new ArticleApprovalModel();
    }

    public static final ArticleApprovalModel getInstance() {
        return ApprovalModelHolder.instance;
    }

    @Override
    public void onStatusChanged(int event) {
        LogUtils2.debug("ArticleApprovalModel", "on accout changed:" + event);
        // Only event values 1 and -1 reset the list; any other value is only logged.
        if (event == 1 || event == -1) {
            resetApprovals();
        }
    }

    @Override
    public void onStatusUpdated(int event) {
        LogUtils2.debug("ArticleApprovalModel", "on accout verify pwd state:" + event);
    }

    /*监听账户变化*/
    public void registerAccountListener() {
        AccountManager.getInstance().addListener(this);
        // Loads right away, so the list is filled without waiting for an account event.
        updateApprovalList();
    }

    /*查询资讯点赞文章的id列表*/
    public void updateApprovalList() {
        LogUtils2.debug("ArticleApprovalModel", "try updateIfNeed approval list");
        AccountManager.getInstance().refreshAccountInfo();    // 获取最新的账号信息
        AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
        // Stays null when no account info is available. Null differs from the placeholder id, so
        // it still triggers one load.
        String accountId = null;
        if (credentials != null) {
            accountId = credentials.openId;
        }
        if (TextUtils.equals(accountId, currentAccountId)) {
            return;
        }
        currentAccountId = accountId;
        ThreadManager.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                // The table read runs in the background, while the list swap and the listener
                // calls are posted to the main thread.
                final List<String> approvals = ApprovalTable.queryApprovals();
                ThreadManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils2.debug("ArticleApprovalModel", "updateIfNeed approval list success");
                        // Clear followed by addAll replaces the previous account's ids instead of
                        // merging with them.
                        approvedIds.clear();
                        approvedIds.addAll(approvals);
                        ApprovalListener listener;
                        for (int i = 0; i < listeners.size(); i++) {
                            listener = listeners.get(i);
                            if (listener != null) {
                                listener.onApprovalListUpdated();
                            }
                        }
                    }
                });
            }
        });
    }

    /*查询文章id的下标*/
    private int indexOfApproval(String id) {
        // Null or empty ids never match, so isApproved returns false for them.
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < approvedIds.size(); i++) {
            if (TextUtils.equals(id, approvedIds.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /*保存点赞文章id*/
    public void setItemApproval(final TinyVideoItem item, final boolean approval, boolean send) {
        if (item == null) {
            LogUtils2.warn("ArticleApprovalModel", "approval but item is null");
            return;
        }
        // Reports only when the state actually changed. Approving a docId that is already approved
        // returns false and sends nothing.
        if (setApproval(item.docId, approval)) {
            ArticleUtils.reportArticleAction(approval, item, send);
        }
    }


    /*设置文章赞 取消赞状态*/
    public boolean setApproval(final String articleId, final boolean approval) {
        if (TextUtils.isEmpty(articleId)) {
            return false;
        }
        boolean changed = false;
        int exist = indexOfApproval(articleId);
        LogUtils2.debug("ArticleApprovalModel", "exist:" + exist + " approval:" + approval);
        // Compares the current state with the requested one. exist 3 with approval false gives
        // true != false, a change that removes index 3. exist -1 with approval false gives no
        // change.
        changed = (exist >= 0 ? true : false) != approval;
        if (changed) {
            if (approval) {
                // Memory is updated at once, so isApproved reflects the change immediately; the
                // table write follows on a background thread.
                approvedIds.add(articleId);
                ThreadManager.getInstance().postBackground(new Runnable() {
                    @Override
                    public void run() {
                        ApprovalTable.insertApproval(articleId);
                    }
                });
            } else {
                // Removes by index, using the position found above.
                approvedIds.remove(exist);
                ThreadManager.getInstance().postBackground(new Runnable() {
                    @Override
                    public void run() {
                        ApprovalTable.deleteApproval(articleId);
                    }
                });
            }
        }
        return changed;
    }

    /*判断是否点赞过*/
    public boolean isApproved(String id) {
        return indexOfApproval(id) >= 0;
    }

    /**
     * Same as updateApprovalList, so it still skips when the openId is unchanged.
     */
    public void forceUpdateApprovalList() {
        updateApprovalList();
    }

    public void unregisterAccountListener() {
        AccountManager.getInstance().removeListener(this);
        // Also drops every approval listener, so each one has to be added again after
        // re-registering.
        listeners.clear();
    }

    private void resetApprovals() {
        // Cleared first so ids from the old account are not reported as approved during the
        // reload, which the placeholder id makes run for an unchanged account too.
        approvedIds.clear();
        currentAccountId = "not_a_acount_id";
        updateApprovalList();
    }

    public void addApprovalListener(ApprovalListener listener) {
        // Duplicates are ignored, so a listener is called once per reload.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeApprovalListener(ApprovalListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
