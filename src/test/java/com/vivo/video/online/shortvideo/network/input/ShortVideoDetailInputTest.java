/*
 * Checks that ShortVideoDetailInput has value equality with matching hash codes: two inputs built
 * from the same four arguments are equal, and a change to either the first or the third argument
 * makes them unequal.
 */
package com.vivo.video.online.shortvideo.network.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The detail repository caches by request, so equal requests must be equal keys. */
public class ShortVideoDetailInputTest {

    @Test
    public void sameRequestIsTheSameCacheKey() {
        ShortVideoDetailInput a = new ShortVideoDetailInput("v1", null, 17, 1);
        ShortVideoDetailInput b = new ShortVideoDetailInput("v1", null, 17, 1);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new ShortVideoDetailInput("v2", null, 17, 1));
        assertNotEquals(a, new ShortVideoDetailInput("v1", null, 3, 1));
    }
}
