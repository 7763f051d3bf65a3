/*
 * Checks download stop statuses: error codes such as 404 and 503 are kept, a redirect such as 302
 * becomes 493 and a success such as 200 becomes 494, and the thrown exception carries the
 * normalised code.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StopRequestExceptionTest {

    @Test
    public void httpErrorsKeepTheirCodeAndOthersMapToRedirectOrUnhandled() {
        assertEquals(404, StopRequestException.normalizeStatus(404));
        assertEquals(503, StopRequestException.normalizeStatus(503));
        assertEquals(493, StopRequestException.normalizeStatus(302));
        assertEquals(494, StopRequestException.normalizeStatus(200));
    }

    @Test
    public void unhandledResponseThrowsWithTheNormalizedStatus() {
        try {
            // 301 is a redirect, so the thrown status is 493, not the raw code.
            StopRequestException.throwUnhandledHttpResponse(301, "Moved");
            fail();
        } catch (StopRequestException e) {
            assertEquals(493, e.getStatusCode());
        }
    }
}
