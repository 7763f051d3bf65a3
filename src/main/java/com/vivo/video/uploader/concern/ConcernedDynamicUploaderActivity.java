/*
 * Screen that hosts a single AttentionFragment showing the followed uploaders' dynamics feed, with
 * a back button wired to onBackPressed. parseIntentData stores the "from" and need_load extras,
 * and initData passes them to the fragment as arguments. onNewIntent swaps in a fresh fragment
 * carrying those stored values. Each onResume shows a toast when the per-account moments counter
 * is positive, then zeroes it and clears unread state, the badge and the notification. The counter
 * lives in account-scoped preferences, so resetMomentsCount is static and can be called without an
 * activity instance.
 */
package com.vivo.video.uploader.concern;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.unread.UnreadManager;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.NotificationUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.uploader.storage.UploaderHelper;
import com.vivo.video.online.shortvideo.player.list.ShortVideoListHost;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.AttentionFragment;

@ReportClassDescription(author = "janedoe",
        classType = ClassType.ACTIVITY,
        description = "up主关注动态页")
public class ConcernedDynamicUploaderActivity extends BaseActivity implements ShortVideoListHost {

    /**
     * Argument key shared by parseIntentData, initData and onNewIntent, so the extra read from the
     * intent and the fragment argument use the same name.
     */
    private static String NEED_LOAD_KEY = "need_load";

    private FragmentManager fragmentManager;

    /**
     * Stays -1 only when the intent has no extras; with extras but no "from" key, Bundle.getInt
     * returns 0.
     */
    private int fromType = -1;
    private TextView backView;
    private AttentionFragment dynamicFragment;

    /**
     * 透传给动态fragment的need_load参数
     */
    private boolean needLoad = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_concerned_up_loader;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        backView = findViewById(R.id.tv_back);
    }

    @Override
    protected void initData() {
        super.initData();

        backView.setOnClickListener(v -> onBackPressed());

        // The fragment arguments are built from fromType and needLoad, so parseIntentData must
        // have run first; otherwise the defaults -1 and false are passed.
        fragmentManager = getSupportFragmentManager();
        dynamicFragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", fromType);
        bundle.putBoolean(NEED_LOAD_KEY, needLoad);
        dynamicFragment.setArguments(bundle);
        // commitNowAllowingStateLoss runs the add synchronously, so the fragment is attached
        // before this method returns, even after state has been saved.
        fragmentManager.beginTransaction()
                .add(R.id.detail_container, dynamicFragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromType = bundle.getInt("from");
            needLoad = bundle.getBoolean(NEED_LOAD_KEY);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the old fragment is attached, removing it and adding its replacement happen in one
        // transaction, so the container never holds both. The new fragment gets the fromType and
        // needLoad already stored on this activity, because this method does not read them from
        // the new intent.
        if (dynamicFragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(dynamicFragment);
            dynamicFragment = new AttentionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("from", fromType);
            bundle.putBoolean(NEED_LOAD_KEY, needLoad);
            dynamicFragment.setArguments(bundle);
            transaction.add(R.id.detail_container, dynamicFragment).commitNowAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction()
                    .add(R.id.detail_container, dynamicFragment)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    @Override
    protected boolean usesCustomStatusBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBar();
        // The count is read before resetMomentsCount zeroes it, so the toast appears on only one
        // resume per non-zero count.
        long moments = UploaderHelper.getUploaderMomentsCount();
        if (moments > 0) {
            ToastUtils.showText(ResourceUtils.getString7(R.string.fetch_uploader_dynamic));
        }

        resetMomentsCount();

        UnreadManager.clearUnread(1);
        UnreadManager.clearBadge(1);
        NotificationUtils.getInstance().cancel(NotificationUtils.NOTIFY_ID);
    }

    /**
     * Zeroes key_uploader_moments_count in the preferences of the current account's openId. It
     * does nothing when openId is empty, so a logged-out user never writes to an unkeyed store.
     */
    public static void resetMomentsCount() {
        String ticket = AccountManager.getAccountInfo().openId;
        if (TextUtils.isEmpty(ticket)) {
            return;
        }

        PreferenceManager.getInstance().getPreferences(ticket).putLong("key_uploader_moments_count", 0L);
    }
}
