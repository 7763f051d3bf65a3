/*
 * Checks SectionRecyclerAdapter, which shows several BaseRecyclerAdapter sections in section order
 * in one RecyclerView. The section helper builds an adapter whose single delegate inflates a text
 * row and claims items by prefix, so each section matches only its own items. The test fills both
 * sections and then calls setAdapterData on the first section again. The expected list shows that
 * this second call adds to the section's items instead of replacing them. Each row is then read
 * back by position to check that no row shows an item from the wrong place.
 */
package com.vivo.video.online.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The short-video detail page lists its recommendations and then its comments in one list; "More"
 * adds recommendations through setAdapterData, and every row then shows its own item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectionRecyclerAdapterTest {

    /**
     * viewType keeps the two sections' rows apart; isForViewType matches on prefix, so "Video 1"
     * is claimed by the section built with "Video".
     */
    private static BaseRecyclerAdapter<String> section(Activity context, final String prefix, int viewType) {
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<>(context);
        adapter.addItemViewDelegate(viewType, new ItemViewDelegate<String>() {
            @Override
            public int getLayoutId() {
                return R.layout.online_search_history_text;
            }

            @Override
            public void convert(CommonViewHolder holder, String item, int position) {
                ((TextView) holder.getItemView()).setText(item);
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return item.startsWith(prefix);
            }
        });
        return adapter;
    }

    @Test
    public void rowsAddedToTheFirstSectionLeaveEveryRowShowingItsItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseRecyclerAdapter<String> recommended = section(activity, "Video", 1);
        BaseRecyclerAdapter<String> comments = section(activity, "Comment", 2);
        SectionRecyclerAdapter sections = new SectionRecyclerAdapter(activity);
        sections.addAdapter(recommended);
        sections.addAdapter(comments);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, changes take effect as soon as the looper idles, so no row is
        // mid-animation when it is read.
        list.setItemAnimator(null);
        list.setAdapter(sections);
        activity.setContentView(list);
        sections.setAdapterData(recommended, Arrays.asList("Video 1", "Video 2"));
        sections.setAdapterData(comments, Arrays.asList("Comment 1", "Comment 2", "Comment 3"));
        // Runs the pending layout before the first section changes again.
        shadowOf(Looper.getMainLooper()).idle();

        // The two new videos land after "Video 2", which pushes the three comments down by two,
        // from positions 2–4 to 4–6.
        sections.setAdapterData(recommended, Arrays.asList("Video 3", "Video 4"));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        // Every one of the seven positions must be laid out for this loop, which reads each row
        // through the layout manager.
        for (int position = 0; position < sections.getItemCount(); position++) {
            TextView row = (TextView) Screens.seen(list.getLayoutManager().findViewByPosition(position));
            shown.add(row.getText().toString());
        }
        assertEquals(Arrays.asList("Video 1", "Video 2", "Video 3", "Video 4",
                "Comment 1", "Comment 2", "Comment 3"), shown);
    }
}
