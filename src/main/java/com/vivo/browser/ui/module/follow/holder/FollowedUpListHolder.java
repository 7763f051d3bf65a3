/*
 * Holds a row that contains a horizontally scrolling RecyclerView. create reuses the holder stored
 * as a recycled view's tag, or builds and inflates a new one, and then calls onSkinChanged, which
 * does nothing here. initViews finds the list and gives it a horizontal LinearLayoutManager, and
 * in the news app only it reshapes the row through adjustLayout. Callers set and read the list's
 * adapter through setAdapter and getAdapter.
 */
package com.vivo.browser.ui.module.follow.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.utils.CoreContextHolder;

public class FollowedUpListHolder extends BaseFollowHolder {
    private RecyclerView recyclerView;

    /**
     * convertView is reused only when its tag is already a FollowedUpListHolder; a null view or
     * any other tag leads to a fresh inflation.
     */
    public static FollowedUpListHolder create(View convertView, ViewGroup parent) {
        FollowedUpListHolder holder;
        if (convertView != null && convertView.getTag() instanceof FollowedUpListHolder) {
            holder = (FollowedUpListHolder) convertView.getTag();
        } else {
            holder = new FollowedUpListHolder();
            holder.inflate2(parent);
        }
        holder.onSkinChanged();
        return holder;
    }

    @Override
    protected void initViews(Context context, View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.followed_up_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        adjustLayout(rootView);
    }

    /**
     * In the news app only, the row gets a white background, vertically centred content, a fixed
     * height of 123dp, cleared list gravity and 20dp of left padding on the list; in other apps
     * the inflated layout is left unchanged.
     */
    private void adjustLayout(View rootView) {
        if(!AppPackageUtils.isNewsApp()){
            return;
        }
        LinearLayout root = (LinearLayout) rootView.findViewById(R.id.root);
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER_VERTICAL);
        if(null != root.getLayoutParams()) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.height = FeedUtils.dp2px(CoreContextHolder.getContext(),123f);
            root.setLayoutParams(params);
        }
        // The cast needs the list's params to be LinearLayout params; with any other type the list
        // keeps its inflated gravity.
        if(null != recyclerView.getLayoutParams()
                && recyclerView.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)recyclerView.getLayoutParams();
            lParams.gravity = Gravity.NO_GRAVITY;
            recyclerView.setLayoutParams(lParams);
        }
        recyclerView.setPadding(FeedUtils.dp2px(CoreContextHolder.getContext(), 20), 0 ,0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.followed_up_small_list_layout;
    }

    /**
     * recyclerView is assigned only in initViews, so this works only on a holder obtained from
     * create.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    @Override
    public void onSkinChanged() {
        // nothing to do
    }
}
