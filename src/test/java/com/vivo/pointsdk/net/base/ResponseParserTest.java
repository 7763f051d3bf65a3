/*
 * Checks ResponseParser's envelope handling through a small subclass whose parseJson reads
 * data.token. A code of zero hands the object to parseJson, while a non-zero code raises
 * ServerException carrying that code, and a missing code raises it carrying -1.
 */
package com.vivo.pointsdk.net.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseParserTest {

    private final ResponseParser<String> parser = new ResponseParser<String>() {
        @Override
        protected String parseJson(JSONObject json) throws JSONException {
            // This throws JSONException if data or token is absent; the success case supplies
            // both.
            return json.getJSONObject("data").getString("token");
        }
    };

    @Test
    public void successfulAnswerIsHandedToTheParser() throws Exception {
        assertEquals("t1", parser.parse("{\"code\":0,\"data\":{\"token\":\"t1\"}}"));
    }

    @Test
    public void failedOrMissingCodeThrowsWithTheCode() throws Exception {
        try {
            parser.parse("{\"code\":20001}");
            fail();
        } catch (ServerException e) {
            assertEquals(20001, e.getCode());
        }
        try {
            // The answer has no code key at all, so the exception reports -1 even though data is
            // present.
            parser.parse("{\"data\":{}}");
            fail();
        } catch (ServerException e) {
            assertEquals(-1, e.getCode());
        }
    }
}
