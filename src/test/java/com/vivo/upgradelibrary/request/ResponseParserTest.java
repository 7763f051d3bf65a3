/*
 * Runs ResponseParser.parseResponse as an app-update query and checks the AppUpdateInfo it builds.
 * An answer with data gives stat 210 and carries over its version, link, level and text. An answer
 * with retcode 0 and no data gives 200, and a non-zero retcode gives 300.
 */
package com.vivo.upgradelibrary.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every call uses the QueryAppUpdateServer request type with false as the last argument and
     * casts the result, so any other return type fails with ClassCastException.
     */
    private AppUpdateInfo parse(String json) {
        return (AppUpdateInfo) ResponseParser.parseResponse(context,
                NetRequestParams.RequestType.QueryAppUpdateServer, json, false);
    }

    @Test
    public void updateAnswerBecomesAnUpdateToOffer() {
        AppUpdateInfo info = parse("{\"retcode\":0,\"data\":{\"pkgName\":\"news\",\"versionCode\":120,"
                + "\"versionName\":\"1.2.0\",\"downloadUrl\":\"http://upgrade.example/news.apk\","
                + "\"apkSize\":2048,\"level\":2,\"notifyContent\":\"Fixes\"}}");

        assertEquals(210, info.stat);
        assertEquals(120, info.vercode);
        assertEquals("http://upgrade.example/news.apk", info.durl);
        assertEquals(2, info.level);
        // For this input, level and originalLevel both come out as 2.
        assertEquals(2, info.originalLevel);
        assertEquals("Fixes", info.description);
    }

    @Test
    public void noDataMeansLatestAndAFailedCodeMeansFailure() {
        assertEquals(200, parse("{\"retcode\":0}").stat);
        assertEquals(300, parse("{\"retcode\":5,\"message\":\"busy\"}").stat);
    }
}
