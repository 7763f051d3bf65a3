/*
 * Feeds UpdateInfoParser JSON answers built by answer() and checks the ResourceRequest it returns.
 * A zero code gives an object whose fields hold the status, hashes and URLs, while a non-zero code
 * or text that is not JSON gives null. Whether that object is valid depends on the status and on
 * whether the full-download URL is present.
 */
package com.vivo.turbo.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.turbo.bean.ResourceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateInfoParserTest {

    /**
     * Builds one answer with fixed hashes and a fixed patch URL; code and updateStatus vary, and
     * fullDownloadUrl is left out entirely when fullUrl is null.
     */
    private static String answer(int code, int status, String fullUrl) {
        return "{\"code\":" + code + ",\"data\":{\"updateStatus\":" + status
                + ",\"diffSha256\":\"patch-sha\",\"diffDownloadUrl\":\"http://pack.example/p.patch\""
                + ",\"oldPackSha256\":\"old-sha\",\"newPackSha256\":\"new-sha\""
                + (fullUrl == null ? "" : ",\"fullDownloadUrl\":\"" + fullUrl + "\"") + "}}";
    }

    @Test
    public void patchAnswerCarriesThePackHashesAndUrlsTheUpdaterReads() {
        ResourceRequest info = UpdateInfoParser.parse(answer(0, 2, "http://pack.example/full.zip"));

        assertEquals(2, info.type);
        // These assertions pin which answer key lands in which ResourceRequest field.
        assertEquals("patch-sha", info.url);
        assertEquals("http://pack.example/p.patch", info.referer);
        assertEquals("old-sha", info.token);
        assertEquals("new-sha", info.title);
        assertEquals("http://pack.example/full.zip", info.content);
        assertTrue(info.isValid());
    }

    @Test
    public void fullPackAnswerWithoutUrlIsInvalidAndFailedCodeGivesNothing() {
        // Status 4 with no full-download URL still parses, but the result is not valid.
        assertFalse(UpdateInfoParser.parse(answer(0, 4, null)).isValid());
        assertNull(UpdateInfoParser.parse(answer(1, 2, "http://pack.example/full.zip")));
        assertNull(UpdateInfoParser.parse("not json"));
    }
}
