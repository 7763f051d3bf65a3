/*
 * Binds the collections row of an uploader's list: for an item whose videoType is 8 it fills a
 * horizontal RecyclerView with at most the first four AggregationInfoBean entries and reports them
 * when they are exposed. When the item has more than one collection, the row's
 * HorizontalRefreshLayout gets a header and a load-more callback. Coming to rest on the last fully
 * visible entry after a rightward scroll calls startLoadMore, and onLoadMore opens the uploader
 * collections route with the source and uploader id. The holder's RecyclerView is reused across
 * bindings, so the spacing decoration is added only once.
 */
package com.vivo.video.uploader.uploaderdetail.binder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.HorizontalRefreshLayout.HorizontalRefreshLayout;
import com.vivo.video.HorizontalRefreshLayout.callback.RefreshListener;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.online.model.AggregationInfoBean;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.uploaderdetail.AggregationReportProvider;
import com.vivo.video.uploader.uploaderdetail.CollectionSpacingDecoration;
import com.vivo.video.uploader.uploaderdetail.adapter.CollectionAdapter;
import com.vivo.video.uploader.header.CollectionRefreshHeader;

import java.util.List;

public class UploaderUgcCollectionBinder implements ItemViewDelegate<OnlineVideo> {
	
	
	private Context context;
	private String uploaderId;
	private String source;

	public UploaderUgcCollectionBinder(Context context, String uploaderId, String source) {
		this.context = context;
		this.uploaderId = uploaderId;
		this.source = source;
	}

	@Override
	public int getLayoutId() {
		return R.layout.uploader_ugc_collection_item;
	}

	@Override
	public boolean isForViewType(OnlineVideo item, int position) {
		return (item.videoType == 8);
	}

	@Override
	public void convert(CommonViewHolder holder, OnlineVideo item, int position) {
		bindCollection(holder, item, uploaderId, source);
	}
	
	private void bindCollection(CommonViewHolder holder, final OnlineVideo list, final String uploaderId, final String source) {
		// With no collections the method returns before touching any view, so a rebound holder
		// keeps what it last showed.
		if (EmptyUtils.isCollectionEmpty(list.aggregationInfoList)) {
			return;
		}
		final HorizontalRefreshLayout refreshLayout = (HorizontalRefreshLayout)holder.getView(R.id.father);

		RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.heji);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		// The guard stops a rebound holder from stacking decorations. The count given is the list
		// size at the first binding and is not updated later.
		if (recyclerView.getItemDecorationCount() == 0) {
			recyclerView.addItemDecoration(new CollectionSpacingDecoration(list.aggregationInfoList.size()));
		}
		CollectionAdapter collectionAdapter;
		//截取合集信息
		if (list.aggregationInfoList.size() > 4) {
			collectionAdapter = new CollectionAdapter(context, list.aggregationInfoList.subList(0, 4), uploaderId);
		}else {
			collectionAdapter = new CollectionAdapter(context, list.aggregationInfoList, uploaderId);
		}
		collectionAdapter.setExposeCallback(new ExposeCallback<AggregationInfoBean>() {
			@Override
			public void onExpose(List<AggregationInfoBean> list) {
				ReportHelper.reportBigDataDelayAsync(list, new AggregationReportProvider(uploaderId));
			}
		});
		recyclerView.setAdapter(collectionAdapter);
		collectionAdapter.notifyDataSetChanged();
		// setOnScrollListener replaces the listener of any earlier binding, so scrolledRight
		// starts false for each bind.
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			boolean scrolledRight = false;
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
					int totalItemCount = layoutManager.getItemCount();
					// A single collection never triggers load more, which matches the header being
					// set only for more than one.
					if(list.aggregationInfoList.size() <= 1) return;
					// findLastCompletelyVisibleItemPosition returns -1 when no item is fully
					// shown, so the test fails then. With four entries it passes only when entry 3
					// is fully visible and the last scroll step moved right.
					if (scrolledRight && (lastVisibleItem == (totalItemCount -1))) {
						refreshLayout.startLoadMore(1, 1);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Only the latest scroll step counts: a final leftward or zero dx clears the flag.
				if (dx > 0){
					scrolledRight = true;
				}else {
					scrolledRight = false;
				}
			}
		});
		// The header and the callback are set only on bindings with more than one collection.
		if (list.aggregationInfoList.size() > 1) {
			refreshLayout.setHeaderView(new CollectionRefreshHeader(context), 1);
			refreshLayout.setRefreshCallBack(new RefreshListener() {
				@Override
				public void onRefresh() {
				}

				@Override
				public void onLoadMore() {
					// The load-more state is closed at once, because loading here opens the full
					// collections page instead of appending entries.
					refreshLayout.finishLoadMore();
					Bundle bundle = new Bundle();
					bundle.putString("ugc_source", source);
					bundle.putString("ugc_uploader_id", uploaderId);
					RouteDispatcher.routeWithExtra(context, LinkConstants.ugcUploaderCollectionsUrl, bundle);
				}
			});
		}
	}
}
