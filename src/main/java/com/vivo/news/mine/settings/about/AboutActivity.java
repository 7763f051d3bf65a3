/*
 * Shows an About screen with two list entries, privacy protection and the user service agreement.
 * The entries go to AboutSettingAdapter, which opens the matching page when one is tapped. On
 * creation the activity records whether the device runs below Android M. It then clears the status
 * bar one of two ways: on older releases it shows the inherited statusBarView, and from M on it
 * pushes the title container down by the status bar height. A hidden tap target counts quick taps
 * and, after five in a row, turns on an override in HotNewsSettings.
 */
package com.vivo.news.mine.settings.about;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.mine.R;
import com.vivo.news.mine.settings.MySettingBean;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {
    private View titleContainer;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private TextView titleView;
    private AboutSettingAdapter adapter;
    private boolean belowMarshmallow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that setupViews, which reads it, sees the right value
        // even if the base class builds content during its own onCreate.
        belowMarshmallow = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        super.onCreate(savedInstanceState);
        if (belowMarshmallow && statusBarView != null) {
            statusBarView.setVisibility(View.VISIBLE);
        }
        StatusBarUtils.setStatusBarLight(this);
    }

    @Override
    protected boolean hasNestedContent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initContent() {
        super.initContent();
        setupViews();
    }

    private void setupViews() {
        titleContainer = findViewById(R.id.title_container);
        titleView = (TextView) findViewById(R.id.title_tv);
        setupWebViewDebugClick();
        TypefaceUtils.applyPrimaryTypeface(titleView);
        // From M on, the title container itself is moved down by the status bar height instead of
        // statusBarView being shown. If ViewUtils returns no margin params, nothing changes.
        if(!belowMarshmallow) {
            ViewGroup.MarginLayoutParams params = ViewUtils.getLayoutParams(titleContainer, ViewGroup.MarginLayoutParams.class);
            if (params != null) {
                params.topMargin = StatusBarUtils.getStatusBarHeight();
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.about_recyclerView);
        backButton = (ImageView) findViewById(R.id.my_setting_about_btn_back);
        backButton.setImageDrawable(ViewUtils.getPressableDrawable(R.drawable.hotnews_common_back_icon));
        backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // AboutSettingAdapter switches on ids 11 and 12 to open the privacy policy or the user
        // agreement, so these ids must stay in step with it.
        List<MySettingBean> list = new ArrayList<>();
        MySettingBean protectPrivacy = new MySettingBean(11, 1, getString(R.string.hotnews_mine_pi_protect_and_privacy), null);
        list.add(protectPrivacy);

        MySettingBean userServiceAgreement = new MySettingBean(12, 1, getString(R.string.hotnews_mine_user_service_agreement), null);
        list.add(userServiceAgreement);

        adapter = new AboutSettingAdapter();
        adapter.setContext(this);
        adapter.setItems(list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private long lastClickTime;
    private int clickCount;
    private void setupWebViewDebugClick() {
        View longClickView = findViewById(R.id.webview_debugging_enable_view);
        // The counter starts at zero, so the first tap always counts as 1 however much time has
        // passed.
        lastClickTime = SystemClock.elapsedRealtime();
        clickCount = 0;
        longClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = SystemClock.elapsedRealtime();
                // A gap of 200 ms or more since the previous tap restarts the run, with this tap
                // counted as the first. For example, taps at 0, 150, 300 and 450 ms reach a count
                // of 4, but a fifth tap at 700 ms resets the count to 1.
                if(clickCount != 0 && (currentTime - lastClickTime) >= 200) {
                    clickCount = 1;
                    lastClickTime = currentTime;

                } else {
                    clickCount++;
                    lastClickTime = currentTime;
                    // On the fifth quick tap the counter goes back to zero, so another full run of
                    // five taps is needed to trigger it again.
                    if (clickCount >= 5) {
                        clickCount = 0;
                        HotNewsSettings.setAutoPlayOverride(true);
                        ToastUtils.showLong("Webview Debug has been opened");
                    }
                }
            }
        });
    }
}
