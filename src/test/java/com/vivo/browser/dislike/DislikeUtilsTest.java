/*
 * Checks the two reason parsers of DislikeUtils and one guard of its dialog. parseReasons copies
 * each keyword into both text and keyword, drops entries whose keyword is empty and returns null
 * for an empty input. parseDislikeTypes reads name and type, and reads a missing id or type as 0.
 * A dialog requested for a view built on the plain application, not on an activity, leaves no
 * showing tag on its anchor.
 */
package com.vivo.browser.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.vivo.browser.feeds.R;

import java.util.List;

/** The reasons a feed item offers for hiding it, as the dislike popup reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DislikeUtilsTest {

    @Test
    public void reasonsWithoutAKeywordAreSkipped() {
        List<DislikeReason> reasons = DislikeUtils.parseReasons(
                "[{\"id\":\"1\",\"keyword\":\"Sports\"},{\"id\":\"2\",\"keyword\":\"\"},{\"id\":\"3\",\"keyword\":\"Old news\"}]");
        // Of the three entries, id 2 has an empty keyword, so two remain: ids 1 and 3, in input
        // order.
        assertEquals(2, reasons.size());
        assertEquals("1", reasons.get(0).id);
        assertEquals("Sports", reasons.get(0).text);
        assertEquals("Sports", reasons.get(0).keyword);
        assertEquals("Old news", reasons.get(1).text);
        assertNull(DislikeUtils.parseReasons(""));
    }

    @Test
    public void dislikeTypesReadNameAndType() {
        // The numeric id 7 comes back as the string "7", while type stays a number.
        List<DislikeReason> reasons = DislikeUtils.parseDislikeTypes("[{\"id\":7,\"name\":\"Not interested\",\"type\":2},{\"name\":\"Low quality\"}]");
        assertEquals("7", reasons.get(0).id);
        assertEquals(2, reasons.get(0).type);
        assertEquals("0", reasons.get(1).id);
        assertEquals(0, reasons.get(1).type);
    }

    @Test
    public void anAnchorOutsideAnActivityShowsNoDialogAndStaysFreeForTheNextOne() {
        View anchor = new View(RuntimeEnvironment.getApplication());
        DislikeUtils.showDislikeDialog(anchor, null, null, false, false);
        // This tag marks a popup as open on the anchor, so while it stays null a later request on
        // the same anchor is not held back.
        assertNull(anchor.getTag(R.id.tag_dislike_popup_showing));
    }
}
