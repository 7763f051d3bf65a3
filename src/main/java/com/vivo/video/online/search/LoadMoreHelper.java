package com.vivo.video.online.search;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.model.LongVideoSearchResult;

import java.util.List;

public class LoadMoreHelper {

    // 追加一页搜索结果，返回是否还能继续加载更多
    public static boolean updateLoadMore(
            CommonExposeAdapter<LongVideoSearchResult> searchResultAdapter,
            DefaultLoadMoreWrapper loadMoreAdapterWrapper,
            List<LongVideoSearchResult> addData,
            int page,
            int pageNum,
            boolean mIsLoadMore,
            String inputWord,
            boolean reportFlag) {

        // Taken before addItems so it points at the first new row; headers shift wrapper
        // positions, e.g. 20 items plus 1 header gives 21.
        int startPosition = searchResultAdapter.getItemCount() + loadMoreAdapterWrapper.getHeaderCount();
        int addDataSize = addData.size();

        // This branch runs for an empty page, or when the caller has already stopped loading more;
        // any rows in a final non-empty page are still added.
        if ((addDataSize == 0 || !mIsLoadMore)) {
            if (addDataSize > 0) {
                searchResultAdapter.addItems(addData);
            }
            loadMoreAdapterWrapper.setItem(0, new LongVideoSearchResult()); // 添加一条空数据用来显示 没有更多数据底部文件icon
            // Only this branch can return false; the else branch returns the incoming true, so the
            // result is true exactly when the page had rows and loading was still on.
            mIsLoadMore = false;
            loadMoreAdapterWrapper.notifyDataSetChanged();
            // 去掉"没有更多数据"ui
            loadMoreAdapterWrapper.showLoadingText(null);
        } else {
            searchResultAdapter.addItems(addData);
            // Without reportFlag the rows go into the inner adapter, but the wrapper gets no
            // insert notice and the footer text stays as it was.
            if (reportFlag) {
                loadMoreAdapterWrapper.notifyItemRangeInserted(startPosition, addDataSize);// 加载更多
                loadMoreAdapterWrapper.showFailedMsg(ResourceUtils.getString(R.string.load_more_footer_pull));
            }
        }
        return mIsLoadMore;
    }
}
