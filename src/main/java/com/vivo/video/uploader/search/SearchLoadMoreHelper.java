package com.vivo.video.uploader.search;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.R;
import com.vivo.video.uploader.search.viewmodel.OnlineSearchResultViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchLoadMoreHelper {

    /**
     * Appends a page of results. On the first page (offset 0), the leading run of viewType 1
     * results is moved out of data, in place, into the header delegate. Returns false when loading
     * should stop (empty page or hasMore false) and true otherwise.
     */
    public static boolean appendResults(CommonExposeAdapter<OnlineSearchResult> adapter,
                                     DefaultLoadMoreWrapper defaultLoadMoreWrapper,
                                     UploaderSearchHeaderDelegate headerDelegate,
                                     List<OnlineSearchResult> data,
                                     int offset,
                                     int pageType,
                                     boolean hasMore,
                                     String keyword,
                                     boolean isNetWork) {
        // The insert position is taken before setData changes the item count.
        int start = adapter.getItemCount() + defaultLoadMoreWrapper.getHeaderCount();
        if (offset == 0) {
            // 3 is only the initial capacity. The loop below takes every leading viewType 1
            // result.
            int count = 3;
            List<OnlineSearchResult> headerDataList = new ArrayList<>(count);
            // Stops at the first non-header result, so any viewType 1 result after it stays in
            // data.
            while(data.size()>0){
                OnlineSearchResult result=data.get(0);
                if(result.viewType != 1){
                    break;
                }


                headerDataList.add(result);
                data.remove(result);
            }
                //1.减去head
            headerDelegate.setResults(headerDataList);


            // The video title shows only if results remain once the header run is removed.
            if(data.size()>0){
                headerDelegate.setShowVideoSelection(true);
            }

        }

        int count = data.size();
        // Adds any remaining data, puts an viewType 3 footer in place and returns.
        if (count == 0 || !hasMore) {
            if (count > 0) {
                adapter.setData(data);
            }
            OnlineSearchResult bottomResult = new OnlineSearchResult();
            bottomResult.viewType = 3;
            defaultLoadMoreWrapper.setItem(0, bottomResult);
            defaultLoadMoreWrapper.notifyDataSetChanged();
            defaultLoadMoreWrapper.showLoadingText((String) null);
            return false;
        }
        adapter.setData(data);
        // The range insert is notified only for network loads.
        if (isNetWork) {
            defaultLoadMoreWrapper.notifyItemRangeInserted(start, count);
            defaultLoadMoreWrapper
                    .showFailedMsg(ResourceUtils.getString(R.string.load_more_footer_pull));
        }

        // Page type 2 publishes the whole adapter list to the shared view model.
        if (pageType == 2) {
            OnlineSearchResultViewModel.getSearchResults().setValue(adapter.getDataList());
        }
        return true;
    }
}
