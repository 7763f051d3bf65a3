/*
 * Checks two result helpers under Robolectric. HighlightUtils.highlight returns a SpannableString
 * of the given text with a ForegroundColorSpan over each match of the search words.
 * SeriesUtils.group merges released episodes and coming previews into one numbered list. The tests
 * read spans back through getSpans and getSpanStart, so they rely on highlight returning a
 * SpannableString even when nothing matches.
 */
package com.vivo.video.online.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.vivo.video.online.model.LongVideoPreview;
import com.vivo.video.online.search.helper.SeriesUtils;
import com.vivo.video.online.search.model.LongVideoSearchSeries;
import com.vivo.video.online.search.utils.HighlightUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** How found titles are coloured and how a found series lists its episodes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultRulesTest {

    @Test
    public void everyOccurrenceOfEachSearchWordIsColouredWhateverItsCase() {
        // Matches are expected at "Cat" 0, "cat" 8 and "dog" 16, giving three spans: case is
        // ignored in both directions ("DOG" finds "dog"), and the empty word adds none.
        CharSequence text = HighlightUtils.highlight(0xFFFF0000, "Cat and cat and dog",
                Arrays.asList("cat", "DOG", ""));
        ForegroundColorSpan[] spans = ((SpannableString) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(3, spans.length);
        assertEquals(0, ((SpannableString) text).getSpanStart(spans[0]));
        // Colouring leaves the characters themselves unchanged.
        assertEquals("Cat and cat and dog", text.toString());

        // A null word list still yields a SpannableString, with no spans of any kind.
        CharSequence plain = HighlightUtils.highlight(0xFFFF0000, "no words", null);
        assertEquals(0, ((SpannableString) plain).getSpans(0, plain.length(), Object.class).length);
    }

    @Test
    public void comingEpisodesFollowTheReleasedOnesAsPreviewCells() {
        LongVideoSearchSeries first = new LongVideoSearchSeries();
        first.setNum(1);
        LongVideoSearchSeries second = new LongVideoSearchSeries();
        second.setNum(2);
        // Two released episodes numbered 1 and 2 plus one preview give three entries; the preview
        // is appended as number 3 with preview flag 1.
        List<LongVideoSearchSeries> series = SeriesUtils.group(Arrays.asList(first, second),
                Collections.singletonList(new LongVideoPreview()));
        assertEquals(3, series.size());
        assertEquals(3, series.get(2).getNum());
        assertEquals(1, series.get(2).getPreview());
        // Null inputs give an empty list rather than null.
        assertTrue(SeriesUtils.group(null, null).isEmpty());
    }

    @Test
    public void aWordAfterATurkishCapitalIIsColouredInPlace() {
        // İ is one char here but lower-cases to two (i plus a combining dot) outside the Turkish
        // locale, so a search on a lower-cased copy would put the span at 10. The test requires 9,
        // the index of "Cat" in the original text.
        SpannableString text = (SpannableString) HighlightUtils.highlight(0xFFFF0000, "İstanbul Cat",
                Collections.singletonList("cat"));
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(9, text.getSpanStart(spans[0]));
    }
}
