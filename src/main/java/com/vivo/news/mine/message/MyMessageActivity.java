/*
 * Shows the push list held by HotPushModel in a ListView, loading it from the model at start and
 * on each pull-down refresh. Tapping a row marks that push read in the model, redraws the list so
 * the row dims, and routes to the detail page with the push's url.
 */
package com.vivo.news.mine.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.news.base.ui.activity.BaseActivity;
import com.vivo.news.base.ui.util.TimeFormatter;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.mine.R;
import com.vivo.news.mine.message.hotpush.HotPushModel;
import com.vivo.news.mine.message.model.HotNewsPushInfo;
import com.vivo.news.mine.message.widget.RefreshableLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * My Messages: the hot news pushed to this device, newest first. Pulling down reloads the list;
 * tapping an item marks it read and opens it in the detail page.
 */
public class MyMessageActivity extends BaseActivity {

    /**
     * Copy of the model's push list; rows and click positions index into it.
     */
    private final List<HotNewsPushInfo> items = new ArrayList<>();
    private RefreshableLayout refreshLayout;
    private BaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected boolean hasNestedContent() {
        return true;
    }

    @Override
    protected void initContent() {
        super.initContent();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = (RefreshableLayout) findViewById(R.id.my_message_container);
        refreshLayout.setCanRefresh(true);
        // The refresh reloads at once, then resets the layout, so the pull indicator retracts as
        // soon as the list is rebuilt.
        refreshLayout.setOnRefreshListener(new RefreshableLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
                refreshLayout.resetState();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list_category);
        // The empty view takes the list's place whenever items is empty.
        listView.setEmptyView(findViewById(R.id.empty));
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly; no header view is added here.
                openMessage(items.get(position));
            }
        });
        loadMessages();
    }

    private void loadMessages() {
        // Clear then refill, so repeated refreshes do not duplicate rows.
        items.clear();
        items.addAll(HotPushModel.getInstance().getPushList());
        adapter.notifyDataSetChanged();
    }

    private void openMessage(HotNewsPushInfo info) {
        // Marking read before notifyDataSetChanged lets getView draw that row's title at half
        // alpha.
        HotPushModel.getInstance().markRead(info);
        adapter.notifyDataSetChanged();
        // The detail page gets the push url plus a HotNewsDetailItem built without a video item.
        ARouter.getInstance().build("/home/detailpage").withString("hot_news_url", info.getUrl())
                .withParcelable("hot_news_detail", HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 4))
                .navigation(this);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list passes one and inflates a row only otherwise. Every
            // field is rewritten, so a reused row shows no stale data.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.my_message_item, parent, false);
            HotNewsPushInfo info = items.get(position);
            TextView title = (TextView) view.findViewById(R.id.message_title);
            title.setText(info.getTitle());
            // Unread titles are fully opaque; read ones are drawn at 50% alpha.
            title.setAlpha(info.getUnread() ? 1f : 0.5f);
            ((TextView) view.findViewById(R.id.message_textview)).setText(info.getContent());
            ((TextView) view.findViewById(R.id.message_time)).setText(TimeFormatter.format2(info.getTime()));
            return view;
        }
    }
}
