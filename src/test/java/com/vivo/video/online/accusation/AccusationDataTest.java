/*
 * Checks that a report's data keeps every field through a write to an Android parcel and a read
 * back by the class's creator. The test fills each field, writes, rewinds the parcel, reads, and
 * compares field by field.
 */
package com.vivo.video.online.accusation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The report dialog receives, through a parcel, the data of what is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccusationDataTest {

    @Test
    public void reportedCommentSurvivesTheParcel() {
        // Each field gets a value unlike its default (non-null strings, non-zero numbers, true),
        // so a field that the write or the read skips shows up as a mismatch.
        AccusationData data = new AccusationData();
        data.videoId = "v9";
        data.reportType = 2;
        data.commentId = "c77";
        data.content = "author-1";
        data.publishTime = 1234L;
        data.beReportOpenid = "open-1";
        data.beReportNickname = "Ann";
        data.isTiqen = true;
        data.videoType = 1;
        data.flag = 5;

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // The write leaves the position at the end of the data, so without this rewind the creator
        // would read from there.
        parcel.setDataPosition(0);
        AccusationData read = AccusationData.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the read; recycling it earlier would hand the creator
        // a cleared parcel.
        parcel.recycle();

        assertEquals("v9", read.videoId);
        assertEquals(2, read.reportType);
        assertEquals("c77", read.commentId);
        assertEquals("author-1", read.content);
        assertEquals(1234L, read.publishTime);
        assertEquals("open-1", read.beReportOpenid);
        assertEquals("Ann", read.beReportNickname);
        assertTrue(read.isTiqen);
        assertEquals(1, read.videoType);
        assertEquals(5, read.flag);
    }
}
