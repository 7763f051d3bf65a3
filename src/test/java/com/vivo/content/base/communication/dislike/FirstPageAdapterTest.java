/*
 * Builds three dislike rows, one per action, and binds each through the adapter's own holder
 * creation into a vertical layout shown in a set-up activity. It then checks the texts, the right
 * icon's visibility and which of the three listeners each tap reaches. A second test rebinds one
 * holder across rows to check that state left by a report row does not stick. All taps go through
 * a helper that first moves the main looper clock on by a second.
 */
package com.vivo.content.base.communication.dislike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.content.base.communication.emoji.drawable.EmojiConfig;
import com.vivo.content.base.communication.emoji.drawable.ItemKey;
import com.vivo.video.online.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dislike popup's first-level rows, as DislikeUtils.parseDislikeItems builds them: the icon
 * class picks the row's look and the action picks where a tap goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirstPageAdapterTest {
    /**
     * Every listener appends a label here, so the list's order is the order in which taps were
     * routed.
     */
    private final List<String> taps = new ArrayList<>();
    private FirstPageAdapter adapter;
    private LinearLayout parent;

    @Before
    public void setUp() {
        // Second-level reasons, given only to the "jump" row.
        List<ItemKey> spamReasons = Arrays.asList(new ItemKey("21", "Clickbait"), new ItemKey("22", "Old news"));
        // The action decides the route: "click" reaches the reason listener, "jump" the jump
        // listener and "jump_report" the report listener. The report row's empty description is
        // what gets its text hidden.
        List<EmojiConfig> rows = Arrays.asList(
                new EmojiConfig("1", "Not interested", "cb1", "Fewer stories like this", "not_interest", "click", null),
                new EmojiConfig("2", "Low quality", "cb2", "Tell us why", "rubbish", "jump", spamReasons),
                new EmojiConfig("3", "Report", "cb3", "", "report", "jump_report", null));
        adapter = new FirstPageAdapter(rows, RuntimeEnvironment.getApplication());
        adapter.setReasonClickListener(position -> taps.add("reason " + position));
        adapter.setJumpListener(position -> taps.add("jump " + position));
        adapter.setReportListener(() -> taps.add("report"));
        parent = new LinearLayout(RuntimeEnvironment.getApplication());
        parent.setOrientation(LinearLayout.VERTICAL);
        // The parent becomes an activity's content so the row views added later sit in a shown
        // window when tapped.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);
    }

    private FirstPageViewHolder bind(int position) {
        // Each call makes a fresh holder, with view type 0 for every row.
        FirstPageViewHolder holder = adapter.createItemViewHolder(parent, 0);
        adapter.bindItem(holder, position);
        // Added after binding so the bound view is in the attached tree before any tap.
        parent.addView(holder.itemView);
        return holder;
    }

    private void tap(FirstPageViewHolder holder) {
        // A tap within 500 ms of the last one is dropped, so each tap comes a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.tap(Screens.seen(holder.reasonContainer));
    }

    @Test
    public void eachRowShowsItsTextsAndRoutesTheTapByItsAction() {
        FirstPageViewHolder notInterested = bind(0);
        assertEquals("Not interested", notInterested.categoryText.getText().toString());
        assertEquals("Fewer stories like this", notInterested.descriptionText.getText().toString());
        // The arrow is INVISIBLE, not GONE, on a row with no sub-page, so it keeps its space,
        // while the jump row shows it.
        assertEquals(View.INVISIBLE, notInterested.rightIcon.getVisibility());

        FirstPageViewHolder lowQuality = bind(1);
        assertEquals(View.VISIBLE, lowQuality.rightIcon.getVisibility());

        FirstPageViewHolder report = bind(2);
        // The empty description is GONE, so the report row collapses that line.
        assertEquals(View.GONE, report.descriptionText.getVisibility());

        tap(notInterested);
        tap(lowQuality);
        tap(report);
        // The reason and jump listeners get the row position, while the report listener takes
        // none.
        assertEquals(Arrays.asList("reason 0", "jump 1", "report"), taps);
    }

    @Test
    public void aRowReusedFromAReportRowShowsItsDescriptionAndTakesTheTap() {
        // Binding row 2 hides the description, and rebinding to row 0 must show it again, so each
        // bind has to set visibility both ways.
        FirstPageViewHolder holder = bind(2);
        adapter.bindItem(holder, 0);
        assertEquals(View.VISIBLE, holder.descriptionText.getVisibility());

        // With report icons off the report row is hidden; the list reuses its holder for a reason.
        adapter.setShowReportIcon(false);
        // Binding the report row with report icons off and then row 0 checks that the reused
        // holder still sends its tap to the reason listener with position 0.
        adapter.bindItem(holder, 2);
        adapter.bindItem(holder, 0);
        tap(holder);
        assertEquals(Arrays.asList("reason 0"), taps);
    }
}
