/*
 * Robolectric test that writes three history records straight through the history DAO, opens the
 * search activity on the history tab, types a word, and polls until the history result list has
 * rows. Two titles hold the word, one of them as Harbour with a capital letter, so a count of two
 * needs matching that ignores case.
 */
package com.vivo.news.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.vivo.news.base.utils.DeviceIdUtils;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfoDaoManager;
import com.vivo.news.mine.mymarks.search.SearchMarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching My Marks from the history tab lists the read articles whose title has the word. */
@RunWith(RobolectricTestRunner.class)
public class SearchMarksTest {

    /**
     * Each record gets server type 1, the current time, and the id that DeviceIdUtils gives,
     * whether user or device.
     */
    private static void read(String docId, String title) {
        MyHistoryInfo info = new MyHistoryInfo();
        info.setDocId(docId);
        info.setTitle(title);
        info.setServerType("1");
        info.setUserId(DeviceIdUtils.getUserIdOrDeviceId());
        info.setAddHistoryTime(System.currentTimeMillis());
        MyHistoryInfoDaoManager.getInstance().addRecord(info);
    }

    @Test
    public void typingAWordListsTheMatchingHistory() throws InterruptedException {
        // Clears stored history so only the three records below can match.
        MyHistoryInfoDaoManager.getInstance().clear();
        read("1", "Harbour opens a new ferry line");
        read("2", "Mountain road closed");
        read("3", "Night market at the harbour");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMarkActivity.class)
                .putExtra("KEY_JUMP_INDEX", 2);
        SearchMarkActivity activity = Robolectric.buildActivity(SearchMarkActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("harbour");

        RecyclerView list = activity.findViewById(R.id.search_history_recyclerView);
        // Up to 200 rounds of idling the looper and sleeping 10 ms. The loop ends once two or more
        // rows appear, so a third match would end it too and then fail the count.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
