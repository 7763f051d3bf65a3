/*
 * Adapter for the uploader list that maps item types 2, 1 and 6 to their row delegates. Both
 * uploader delegates share one action listener and report source. findItemByUploaderId locates a
 * row by uploader id across ordinary and live items.
 */
package com.vivo.video.uploader.recommend.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.uploader.storage.UploaderItem;

import java.util.List;

public class UploaderAdapter extends CommonExposeAdapter {

    private ImageLoadListener tabCallback;

    public UploaderAdapter(final Context context, OnUploaderActionListener listener, String reportSource, ImageLoadListener loadListener){
        super(context);
        this.listener = listener;
        this.tabCallback = loadListener;
        // Each key equals the type that the delegate's isForViewType accepts.
        addItemViewDelegate(2, new RecommendListDelegate(context));
        addItemViewDelegate(1, new UploaderListDelegate(context, listener, reportSource, loadListener));
        addItemViewDelegate(6, new LiveUploaderDelegate(context, listener, reportSource, loadListener));
    }

    OnUploaderActionListener listener;

    public interface OnUploaderActionListener {
        public void onItemClick(UploaderItem item);
        public void onInterestClick(int position);
    }

    /**
     * A linear scan that returns the first match. It returns null for a missing or empty list, a
     * null uploaderId, or no match. Entries that are not UploaderItem, and items of types other
     * than 1 and 6, are skipped.
     */
    public UploaderItem findItemByUploaderId(String uploaderId) {
        List items = getDataList();
        if(items == null || items.size() == 0) return null;
        for(Object u : items) {
            if(u instanceof UploaderItem) {
                UploaderItem item = (UploaderItem) u;
                if( item.getType() == 6 && item.upLiveUserInfoBean!= null) {
                    if(item.upLiveUserInfoBean.getUploaderId() != null && item.upLiveUserInfoBean.getUploaderId().equals(uploaderId)) {
                        return item;
                    }
                } else if(item.getType() == 1 && item.upUserInfoBean != null){
                    if(item.upUserInfoBean.uploaderId != null && item.upUserInfoBean.uploaderId.equals(uploaderId)){
                        return item;
                    }
                }
            }
        }
        return null;
    }
}
