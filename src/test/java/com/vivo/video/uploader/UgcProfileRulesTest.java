/*
 * Checks EmojiUtils.containsEmoji on sample texts. Texts holding an emoji must give true; plain
 * ASCII, other non-emoji characters and null must give false.
 */
package com.vivo.video.uploader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.video.uploader.ugcuploader.utils.EmojiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user's name or description with emoji goes to the emoji-capable text view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UgcProfileRulesTest {

    @Test
    public void emojiAreFoundInNamesAndDescriptions() {
        // Two emoji cases: one written as a two-char surrogate pair and one as a single char, so
        // detection must cover both forms.
        assertTrue(EmojiUtils.containsEmoji("Anna \uD83D\uDE00"));
        assertTrue(EmojiUtils.containsEmoji("sun \u2600"));
        assertFalse(EmojiUtils.containsEmoji("Anna Lee 2024"));
        assertFalse(EmojiUtils.containsEmoji("\u4E2D\u6587\u540D\u5B57"));
        // A null text must answer false rather than throw.
        assertFalse(EmojiUtils.containsEmoji(null));
    }
}
