/*
 * Shared base for the feed list fragments. It subscribes the fragment to skin changes when its
 * view is created and unsubscribes when the view is destroyed, so onSkinChanged runs only while a
 * list view exists. On each skin change it re-applies the adapter, list, scrollbar, refresh view,
 * top-news header and list styles. It then lets the recommend and topic headers restyle
 * themselves. The subclasses extend these hooks with their own headers.
 */
package com.vivo.browser.feeds.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.content.base.skinresource.app.skin.SkinManager;

public abstract class BaseFeedFragment extends HeaderListBaseFragment implements SkinManager.SkinChangedListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the removal in onDestroyView, so skin callbacks only arrive while the list
        // view exists.
        SkinManager.getInstance().addSkinChangedListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSkinChanged() {
        // 执行相关的换肤操作
        mFeedsAdapter.refreshAll();
        initListView(mRecyclerView);
        setScrollbarThumbDrawable();
        updateRefreshViewStyle();
        refreshTopNewsHeader();
        initListStyle();
        LogUtils2.info(getLogTag(), "onSkinChanged.................." + mChannelItem);
        // Both headers are optional, so each is restyled only if it was created.
        if (recommendHeader != null) {
            recommendHeader.onSkinChange();
        }
        if (topicHeader != null) {
            topicHeader.onSkinChange();
        }
    }


    @Override
    public void onDestroyView() {
        SkinManager.getInstance().removeSkinChangedListener(this);
        super.onDestroyView();
    }


    @Override
    public void onArticleLoadFinished(@NonNull final ArticleBundle bundle) {
        super.onArticleLoadFinished(bundle);
        if (bundle.articles != null
			&& !"20001".equals(mChannelItem.getChannelId())
			&& !"V_201".equals(mChannelItem.getChannelId())) {
			mHandler.post(new Runnable() {
                @Override
				public void run() {
					for(int i = 0; i < bundle.articles.size(); i++){
						try {
							Uri uri = Uri.parse(bundle.articles.get(i).url);
							String url = uri.getScheme() + "://" + uri.getHost();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
        }
    }

}
