/*
 * Exposed list adapter of OnlineVideo items for an uploader's page, whose item kinds come from the
 * delegates each constructor registers. The short constructor registers only
 * UploaderSmallVideoBinder for type 106. The long one registers UploaderUgcCollectionBinder for
 * type 8 and UgcVideoItemDelegate for type 106. Follow changes are written back into the adapter's
 * own data list. When HostApp.isKaixinkan() is true and the list uses a grid, span sizes are set
 * by view type.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.OnlineAdapterCallback;
import com.vivo.video.uploader.callback.VideoListener;
import com.vivo.video.uploader.uploaderdetail.binder.UgcVideoItemDelegate;
import com.vivo.video.uploader.uploaderdetail.binder.UploaderSmallVideoBinder;
import com.vivo.video.uploader.uploaderdetail.binder.UploaderUgcCollectionBinder;

public class UploaderSmallVideoAdapter extends CommonExposeAdapter<OnlineVideo> implements OnlineAdapterCallback {
	
	public UploaderSmallVideoAdapter(Context context, String uploaderId, int uploaderFollowState,
			String fragmentIdentify, ImageLoadListener imageLoader) {
        super(context, "UploaderSmallVideoAdapter");
        // uploaderFollowState fills the binder's fourth constructor parameter. The binder stores
        // it in its position field and later hands it to bindView as the follow state.
        addItemViewDelegate(106, new UploaderSmallVideoBinder(context, uploaderId,
        		fragmentIdentify, uploaderFollowState, imageLoader));
    }
	
	public UploaderSmallVideoAdapter(Context context, String uploaderId, int uploaderFollowState,
			String fragmentIdentify, ImageLoadListener imageLoader, String deleteard,
			String listsource, VideoListener mVideoListener, String source) {
		super(context, "UploaderSmallVideoAdapter");
		// This binder matches only items whose videoType is 8.
		addItemViewDelegate(8, new UploaderUgcCollectionBinder(context, uploaderId, source));
		addItemViewDelegate(106, new UgcVideoItemDelegate(context, uploaderFollowState,
				deleteard, uploaderId, fragmentIdentify, listsource, mVideoListener, source, imageLoader));
	}
	
	@Override
	public void onFollowStateChanged(String uploaderId, int isFollowed) {
		// Sets the follow state for uploaderId on the items of the current data list; this method
		// itself asks for no redraw.
		OnlineVideoHelper.setFollowedInList(uploaderId, isFollowed, getDataList());
	}
	
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only when the RecyclerView already has a GridLayoutManager at
        // attach time, so the layout manager must be set before the adapter. It replaces any span
        // lookup the manager had.
        if (HostApp.isKaixinkan()) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Types 2 and 101 and any unlisted type take one span; only type 8 is
                        // wider.
                        int type = getItemViewType(position);
                        // the collection row spans three columns, every other item one
                        switch (type) {
                            case 2:
                                return 1;
                            case 101:
                                return 1;
                            case 8:
                                return 3;
                            default:
                                return 1;
                        }
                    }
                });
            }
        }
    }
}
