package com.vivo.news.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.news.base.utils.DeviceIdUtils;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfoDaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The reading history that the app records and My Marks pages and searches. */
@RunWith(RobolectricTestRunner.class)
public class MyHistoryTest {

    private final MyHistoryInfoDaoManager history = MyHistoryInfoDaoManager.getInstance();

    @Before
    public void empty() {
        history.clear();
    }

    private static MyHistoryInfo read(String docId, String title, long millisAgo) {
        MyHistoryInfo info = new MyHistoryInfo();
        info.setDocId(docId);
        info.setTitle(title);
        info.setServerType("1");
        info.setUserId(DeviceIdUtils.getUserIdOrDeviceId());
        info.setAddHistoryTime(System.currentTimeMillis() - millisAgo);
        return info;
    }

    @Test
    public void readingAnArticleAgainKeepsOneEntryAndOldEntriesExpire() {
        history.addRecord(read("old", "Old story", 100L * 24 * 3600 * 1000));
        history.addRecord(read("a", "Rain in the valley", 2000));
        history.addRecord(read("a", "Rain in the valley", 0));

        List<MyHistoryInfo> page = history.queryRecords(Long.MAX_VALUE, 21);
        assertEquals(1, page.size());
        assertEquals("a", page.get(0).getDocId());
    }

    @Test
    public void pagesFollowTheLastIdAndSearchMatchesTitles() {
        for (int i = 0; i < 25; i++) {
            history.addRecord(read("doc" + i, i % 2 == 0 ? "Harbour news " + i : "Sports " + i, (25 - i) * 1000L));
        }
        List<MyHistoryInfo> first = history.queryRecords(Long.MAX_VALUE, 21);
        assertEquals(21, first.size());
        long lastId = first.get(19).getId();
        assertEquals(5, history.queryRecords(lastId, 21).size());

        List<MyHistoryInfo> found = history.searchRecords(Long.MAX_VALUE, 21, "harbour");
        assertEquals(13, found.size());
        assertNull(history.searchRecords(Long.MAX_VALUE, 21, ""));
    }
}
