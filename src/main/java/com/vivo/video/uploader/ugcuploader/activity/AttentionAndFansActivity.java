/*
 * Shows an uploader's following and follower lists as two pager tabs and keeps their counts in the
 * tab titles. Intent extras choose the uploader, source, mode and starting tab. initData builds
 * one list fragment per tab, and each fragment reports its count back through accept, which
 * rebuilds both titles. While the activity is registered on the event bus, a successful follow
 * change queries the server and refreshes the following count. On back the activity returns both
 * counts to its caller with result code 101.
 */
package com.vivo.video.uploader.ugcuploader.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.SwipeBackViewPager;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.online.widget.TabsScrollView;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.ugcuploader.adapter.UploaderPagerAdapter;
import com.vivo.video.uploader.ugcuploader.dialog.AttentionFansFragment;
import com.vivo.video.uploader.ugcuploader.listener.IntPairCallback;
import com.vivo.video.uploader.ugcuploader.net.ApiUrls;
import com.vivo.video.uploader.ugcuploader.net.SubscribeNumQueryInput;
import com.vivo.video.uploader.ugcuploader.net.SubscribeNumQueryOutput;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionAndFansActivity extends BaseActivity implements IntPairCallback {
    private ImageView backButton;
    private TextView titleText;
    private TabsScrollView tabsView;
    private SwipeBackViewPager viewPager;

    /**
     * up主的id
     */
    private String uploaderId;
    /**
     * up主的名字
     */
    private String uploaderName;
    /**
     * 是否来自我的页面
     */
    private boolean fromMine;

    /**
     * Passed unchanged to both list fragments and to the count query.
     */
    private String source;
    /**
     * 默认打开“关注/粉丝”的tab
     */
    private int attentionFansTab;

    /**
     * Latest counts from the fragments or the count query, starting at 0; both are returned as
     * extras on back.
     */
    private int attentionNum;
    private int fansNum;

    /**
     * Both lists are handed to the pager adapter by reference, so clearing and refilling them here
     * changes what the adapter serves.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private UploaderPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention_and_fans;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The guard keeps a repeated initContentView from registering twice, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.title_text);
        tabsView = findViewById(R.id.tabs_view);
        viewPager = findViewById(R.id.view_pager);
        setupTabs();
        backButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onViewClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("attention_num", attentionNum);
        intent.putExtra("fans_num", fansNum);
        setResult(101, intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        initData();
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        // Passing null makes parseIntent fall back to getIntent.
        parseIntent(null);
    }

    private void parseIntent(Intent intent) {
        if (null == intent) {
            intent = getIntent();
        }
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Without extras every field keeps its earlier value: null strings, false and 0 on a
            // fresh instance.
            if (extras != null) {
                attentionFansTab = extras.getInt("attention_fans_tab");
                uploaderName = extras.getString("uploader_name");
                fromMine = extras.getBoolean("from_mine");
                uploaderId = extras.getString("uploader_id");
                source = extras.getString("source");
            }
        }


    }

    /**
     * 初始化tab参数
     */
    private void setupTabs() {
        tabsView.setDefaultTextSize(ResourceUtils.getDimensionPixelSize(R.dimen.attention_fans_tab_size));
        tabsView.setTabTextColors(ResourceUtils.getColor(R.color.attention_fans_tab_start_color),
                ResourceUtils.getColor(R.color.uploader_tab_text_selected));
        tabsView.setAllBold(true);

        tabsView.setUnderLineColor(ResourceUtils.getColor(R.color.ugc_lib_theme_color));
        tabsView.setNeedUnderLine(true);
        tabsView.setUnderLineRound(true);
        tabsView.setNeedUnderLineAnim(true);
        int underLineHeight = ResourceUtils.getDimensionOffset(R.dimen.ugc_tab_indicator_height);
        tabsView.setUnderLineHeight(underLineHeight);

        int underLineRoundRadius = ResourceUtils.dpToPx(2);
        tabsView.setUnderLineRoundRadius(underLineRoundRadius);
        // Tab padding is 10dp on Android M (API 23) and below and 0 above; the end padding is 18dp
        // either way.
        float tabPadding = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) ? 10 : 0;
        tabsView.setTabPadding(ResourceUtils.dpToPx(tabPadding));
        tabsView.setTabPaddingEnd(ResourceUtils.dpToPx(18));

        tabsView.setIndicatorFixedWidth(true, ResourceUtils.getDimensionOffset(R.dimen.ugc_tab_indicator_width));
        tabsView.setUnderLineBottom(ResourceUtils.getDimensionOffset(R.dimen.ugc_tab_indicator_underline_bottom));
    }

    @Override
    protected void initData() {
        super.initData();
        titleText.setText(uploaderName);
        // Clearing first stops a rebuild from onNewIntent leaving four tabs and four fragments.
        titles.clear();
        fragments.clear();
        titles.add(ResourceUtils.getString(R.string.attention));
        titles.add(ResourceUtils.getString(R.string.fans));
        AttentionFansFragment attentionFragment;
        AttentionFansFragment fansFragment;
        // Mode picks the third argument: 0 and 1 when opened from the user's own page, 2 and 3
        // otherwise. The last argument is 0 for the following list and 1 for the follower list,
        // matching the tab codes in accept.
        if (fromMine) {
            attentionFragment = AttentionFansFragment.newInstance(uploaderId, source, 0, 0);
            fansFragment = AttentionFansFragment.newInstance(uploaderId, source, 1, 1);
        } else {
            attentionFragment = AttentionFansFragment.newInstance(uploaderId, source, 2, 0);
            fansFragment = AttentionFansFragment.newInstance(uploaderId, source, 3, 1);
        }

        attentionFragment.setCountListener(this);
        fansFragment.setCountListener(this);
        fragments.add(attentionFragment);
        fragments.add(fansFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new UploaderPagerAdapter(fragmentManager, fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabsView.setViewPager(viewPager);
        // Old tab views are removed before buildTabs so that rebuilding does not duplicate them.
        tabsView.tabContainer.removeAllViews();
        tabsView.buildTabs();
        viewPager.setCurrentItem(attentionFansTab);
    }

    /**
     * 更新关注/粉丝数
     *
     * @param attentionFans tab 0 关注 ， tab 1 粉丝
     * @param num 关注/粉丝数
     */
    @Override
    public void accept(int attentionFans, int num) {
        // A count that arrives before the tab view is bound is dropped and not kept.
        if (tabsView == null) {
            return;
        }
        // Any other tab code changes no count but still rebuilds the titles.
        if (attentionFans == 0) {
            attentionNum = num;
        } else if (attentionFans == 1) {
            fansNum = num;
        }
        updateTabTitles();
    }

    /**
     * 更新tab显示
     */
    private void updateTabTitles() {
        // The shared title list is refilled in place, so the adapter sees the new titles. The
        // selected position is read before buildTabs and restored afterwards, so a count update
        // does not move the selection.
        titles.clear();
        tabsView.tabContainer.removeAllViews();
        // Counts are formatted by MediaUtils.formatCountLocalized and then inserted into the
        // localized title templates.
        String attention = ResourceUtils.getFormattedString(R.string.attention_with_count, new Object[]{MediaUtils.formatCountLocalized(attentionNum, true)});
        String fans = ResourceUtils.getFormattedString(R.string.fans_with_count, new Object[]{MediaUtils.formatCountLocalized(fansNum, true)});
        titles.add(attention);
        titles.add(fans);
        int currentItem = tabsView.selectPosition;
        tabsView.setLargeNumberText(ResourceUtils.getDimensionOffset(R.dimen.attention_fans_tab_large_number_size));
        tabsView.buildTabs();
        tabsView.updateTabStates();
        tabsView.setCurrentItem(currentItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestChanged(UpInterestEvent event) {
        String accountId = AccountManager.getAccountInfo().openId;
        //只有是当前账号的关注粉丝页，或者来自我的页面才做关注粉丝数的监听
        if (!TextUtils.equals(uploaderId, accountId) && !fromMine) {
            return;
        }

        if (!event.mOpSuccess) {
            return;
        }

        SubscribeNumQueryInput queryInput = new SubscribeNumQueryInput(uploaderId, source);
        // A successful reply updates only the following count; the follower count keeps its last
        // value from the fragment.
        EasyNet.startRequest(ApiUrls.subscribeNumUrl, queryInput, new INetCallback<SubscribeNumQueryOutput>() {
            @Override
            public void onSuccess(NetResponse<SubscribeNumQueryOutput> response) {
                if (response == null) {
                    return;
                }
                SubscribeNumQueryOutput queryOutput = response.getData();
                if (queryOutput == null) {
                    return;
                }
                attentionNum = queryOutput.followingsNum;
                updateTabTitles();
            }

            @Override
            public void onFailure(NetException e) {
                Logger.e("AttentionAndFansActivity", "query num error ! ");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in initContentView.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
