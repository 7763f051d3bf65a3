/*
 * Displays one text page, made of a title and an HTML body, whose string resource ids arrive as
 * intent extras from PrivacyNavigator. onInitViews reads the ids. initContent then places the
 * title bar below the status bar, fills the title and body, and wires the back button to finish.
 * Status-bar handling matches AboutActivity: statusBarView is shown below Android M, and otherwise
 * the title container gets a top margin.
 */
package com.vivo.news.mine.settings.about;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.base.ui.util.TextViewHelper;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.mine.R;

public class PrivacyInfoActivity extends BaseActivity {
    private View titleContainer;
    private ImageView backButton;
    private TextView contentView4;
    private TextView titleView;
    private int titleResId;
    private int contentResId;
    private boolean belowMarshmallow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so initContent sees the right value even if it runs during the
        // base class's creation.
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
        return R.layout.activity_privacy_info;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give -1, and a null intent leaves both ids at 0. initContent resolves
            // these ids, so this must run before it.
            titleResId = intent.getIntExtra("TITLE_RES_ID", -1);
            contentResId = intent.getIntExtra("CONTENT_RES_ID", -1);
        }
    }

    @Override
    protected void initContent() {
        super.initContent();
        titleContainer = findViewById(R.id.title_container);
        if(!belowMarshmallow) {
            ViewGroup.MarginLayoutParams params = ViewUtils.getLayoutParams(titleContainer, ViewGroup.MarginLayoutParams.class);
            if (params != null) {
                params.topMargin = StatusBarUtils.getStatusBarHeight();
            }
        }
        titleView = (TextView) findViewById(R.id.privacy_info_title);
        TypefaceUtils.applyPrimaryTypeface(titleView);
        TextViewHelper.setTextIfPresent(titleView, ResourceUtils.getString4(titleResId));
        contentView4 = (TextView) findViewById(R.id.privacy_info_content);
        setupContent();

        backButton = (ImageView) findViewById(R.id.privacy_info_btn_back);
        backButton.setImageDrawable(ViewUtils.getPressableDrawable(R.drawable.hotnews_common_back_icon));
        backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    private void setupContent() {
        // The body string is parsed as HTML, so markup in the content resource becomes styled text
        // rather than literal tags.
        contentView4.setText(Html.fromHtml(ResourceUtils.getString4(contentResId)));
    }
}
