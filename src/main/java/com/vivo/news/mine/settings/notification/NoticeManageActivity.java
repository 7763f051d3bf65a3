/*
 * Shows the notification settings screen: a title bar with a back button above a list that holds
 * one switch item, bound by NoticeSwitchAdapter. The SDK level is recorded before the base
 * activity's onCreate runs, and it is used twice. Below API 23 the base status bar view is made
 * visible. From API 23 up, the title bar is pushed down by the status bar height instead. The
 * views are looked up in initContent, after the base class's own initContent call.
 */
package com.vivo.news.mine.settings.notification;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.mine.R;
import com.vivo.news.mine.settings.MySettingBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeManageActivity extends BaseActivity {
    private View titleContainer;
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private NoticeSwitchAdapter adapter;

    private boolean isBelowMarshmallow;

    @Override
    protected boolean hasNestedContent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds its value if setupViews runs during
        // the base class's creation.
        isBelowMarshmallow = android.os.Build.VERSION.SDK_INT < 23;
        super.onCreate(savedInstanceState);
        // statusBarView comes from BaseActivity and can be null, hence the check. On API 23 and up
        // it is left as the base class set it, and the title margin in setupViews is used instead.
        if (isBelowMarshmallow && statusBarView != null) {
            statusBarView.setVisibility(View.VISIBLE);
        }
        StatusBarUtils.setStatusBarLight(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_management;
    }

    @Override
    protected void initContent() {
        super.initContent();
        setupViews();
    }

    private void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.about_recyclerView);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleContainer = findViewById(R.id.title_container);

        // From API 23 up, the title bar's top margin is set to the status bar height so it sits
        // below the status bar. A null params result leaves the margin unchanged.
        if (!isBelowMarshmallow) {
            ViewGroup.MarginLayoutParams layoutParams = ViewUtils.getLayoutParams(titleContainer, ViewGroup.MarginLayoutParams.class);
            if (layoutParams != null) {
                layoutParams.topMargin = StatusBarUtils.getStatusBarHeight();
            }
        }

        TypefaceUtils.applyPrimaryTypeface(titleView);

        backButton = (ImageView) findViewById(R.id.my_setting_notice_btn_back);
        backButton.setImageDrawable(com.vivo.content.common.baseutils.ResourceUtils.getDrawable(R.drawable.hotnews_common_back_icon));
        backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<MySettingBean> items = new ArrayList<>();
        // Type 8 is the item NoticeSwitchAdapter binds to the hot news push setting. The value 3
        // is passed through to BaseSettingAdapter and is not read in this class.
        items.add(new MySettingBean(8, 3, getString(R.string.hotnews_mine_hot_news_push), null));

        adapter = new NoticeSwitchAdapter();
        adapter.setItems(items);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
