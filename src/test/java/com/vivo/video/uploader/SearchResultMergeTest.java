/*
 * Checks two parts of uploader search. OnlineSearchResultConverter turns a FetchResult holding an
 * OnlineSearchResultOutput into a SimpleFetchResult with a list of OnlineSearchResult rows, or
 * passes the fetch error on without rows. UploaderSearchHeaderDelegate binds the rows given to
 * setResults into a header view holder placed inside a Robolectric activity, and binding the same
 * holder a second time with fewer rows must replace what the first binding showed. The global
 * context is set before each test.
 */
package com.vivo.video.uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import android.view.View;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.fetch.SimpleFetchResult;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.Screens;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.net.output.OnlineSearchResultOutput;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;
import com.vivo.video.uploader.search.OnlineSearchResult;
import com.vivo.video.uploader.search.UploaderSearchHeaderDelegate;
import com.vivo.video.uploader.search.viewmodel.OnlineSearchResultConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A search answer becomes one list, uploaders first; each uploader row keeps its
 * detail (the row and the uploader page read it) and gets its name coloured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultMergeTest {

    @Before
    public void setUp() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Wraps an UpUserInfoBean carrying the id and name in an UploaderDetailOutput; that name is
     * the text the converter colours and the header shows.
     */
    private static UploaderDetailOutput uploader(String id, String name) {
        UpUserInfoBean bean = new UpUserInfoBean();
        bean.uploaderId = id;
        bean.name = name;
        UploaderDetailOutput detail = new UploaderDetailOutput();
        detail.setUploader(bean);
        return detail;
    }

    @Test
    public void uploadersBecomeUploaderRowsWithTheirDetail() {
        OnlineSearchResultOutput output = new OnlineSearchResultOutput();
        UploaderDetailOutput withInfo = uploader("up-1", "Cat lover");
        // Two uploaders, one with info and one empty detail with no bean, with highlight "cat" and
        // no videos, so the two rows asserted below both come from the uploaders.
        output.uploadersResult = Arrays.asList(withInfo, new UploaderDetailOutput());
        output.uploaderHighlights = Arrays.asList("cat");
        output.videosResult = new ArrayList<>();
        FetchResult<OnlineSearchResultOutput, Void> answer = new FetchResult<>();
        answer.data = output;

        SimpleFetchResult<List<OnlineSearchResult>> rows = new OnlineSearchResultConverter(1).convert(answer);

        assertEquals(2, rows.data.size());
        OnlineSearchResult first = rows.data.get(0);
        // View type 1 marks an uploader row; the row keeps the very same detail object, and the
        // coloured name keeps the full text "Cat lover", since colouring leaves the characters as
        // they were.
        assertEquals(1, first.viewType);
        assertSame(withInfo, first.uploaderDetail);
        assertNotNull(first.highlightName);
        assertEquals("Cat lover", first.highlightName.toString());
        // An uploader without uploader info stays in the list, without a coloured name.
        assertNull(rows.data.get(1).highlightName);
    }

    @Test
    public void anErrorIsPassedOnWithoutRows() {
        FetchResult<OnlineSearchResultOutput, Void> answer = new FetchResult<>();
        // An error with no data; the converter hands back that same error object and null data.
        answer.error = new NetException(-1);
        SimpleFetchResult<List<OnlineSearchResult>> rows = new OnlineSearchResultConverter(2).convert(answer);
        assertSame(answer.error, rows.error);
        assertNull(rows.data);
    }

    /**
     * Builds an uploader row directly with view type 1, as the converter produces it, so the
     * header test needs no fetch result.
     */
    private static OnlineSearchResult uploaderRow(String id, String name) {
        OnlineSearchResult row = new OnlineSearchResult();
        row.viewType = 1;
        row.uploaderDetail = uploader(id, name);
        return row;
    }

    /**
     * After a search with three uploaders (its header offers "more"), a new search that
     * finds one uploader shows that uploader in the header and no "more".
     */
    @Test
    public void headerOffersMoreOnlyWhenMoreUploadersWereFound() {
        // The header is inflated into a FrameLayout set as the activity's content, so its views
        // sit in a shown window and Screens.seen can check what is really visible.
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(page);
        page.setContentView(parent);
        CommonViewHolder holder = CommonViewHolder.inflate(page, parent,
                com.vivo.video.online.search.R.layout.online_search_uploader_header_view, new ArrayList<>());
        parent.addView(holder.getItemView());
        UploaderSearchHeaderDelegate header = new UploaderSearchHeaderDelegate(page, new OnlineSearchReportBean(), 1, null);
        header.setResults(new ArrayList<>(Arrays.asList(uploaderRow("up-1", "Cat lover"),
                uploaderRow("up-2", "Cat videos"), uploaderRow("up-3", "Cats daily"))));
        // The item argument is null and the position 0; the rows shown come from setResults.
        header.convert(holder, null, 0);
        View more = holder.getItemView().findViewById(com.vivo.video.online.search.R.id.id_show_more);
        // With three uploaders the "more" view is on the screen.
        Screens.seen(more);

        // Rebinding the same holder works as a recycled header does: the single row must replace
        // the first slot's name and hide the "more" left visible by the first binding.
        header.setResults(new ArrayList<>(Arrays.asList(uploaderRow("up-4", "Dog walker"))));
        header.convert(holder, null, 0);

        View first = holder.getItemView().findViewById(com.vivo.video.online.search.R.id.online_search_id_uploader_item_1);
        TextView name = Screens.seen((TextView) first.findViewById(com.vivo.video.online.search.R.id.tv_uploader_name));
        assertEquals("Dog walker", name.getText().toString());
        assertFalse(more.isShown());
    }
}
