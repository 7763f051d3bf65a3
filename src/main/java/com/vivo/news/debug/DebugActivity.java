/*
 * Screen for opening the hot-news detail page by hand. The user types a URL, and the button routes
 * through ARouter to "/home/detailpage" with that URL.
 */
package com.vivo.news.debug;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.R;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.home.detail.model.HotNewsDetailItem;

public class DebugActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void initContent() {
        super.initContent();

        // Trimming means an input made only of spaces counts as empty and gets the toast instead
        // of navigation.
        final EditText urlEdit = (EditText) findViewById(R.id.detail_page_url_et);
        ((Button)findViewById(R.id.goto_detail_page_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlEdit.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showLong("please input the right url !!");
                    return;
                }

                // Duration recording is turned off, and the detail item is built from a null
                // article with the fixed arguments false and 400. The target page therefore gets a
                // parcelable item even though no real article is involved.
                ARouter.getInstance().build("/home/detailpage")
                        .withString("hot_news_url", url)
                        .withBoolean("need_duration_record", false)
                        .withParcelable("hot_news_detail", HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 400)).navigation();
            }
        });
    }
}
