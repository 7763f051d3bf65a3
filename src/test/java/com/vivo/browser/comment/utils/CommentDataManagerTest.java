/*
 * Checks the paging arithmetic of LoadMoreHelper through its CommentDataManager type: the offset
 * is the sum of the loaded counts, and a page of 0 entries leaves the offset as it was and ends
 * the list.
 */
package com.vivo.browser.comment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentDataManagerTest {

    @Test
    public void nextPageStartsAfterLoadedEntriesAndAnEmptyPageEndsTheList() {
        CommentDataManager pages = new LoadMoreHelper();
        assertEquals(0, pages.getOffset());

        pages.setLoadedCount(10);
        pages.setLoadedCount(4);
        // Pages of 10 and then 4 entries give an offset of 14; a page with entries keeps
        // hasMoreData true.
        assertEquals(14, pages.getOffset());
        assertTrue(pages.hasMoreData());

        pages.setLoadedCount(0);
        assertEquals(14, pages.getOffset());
        assertFalse(pages.hasMoreData());
    }
}
