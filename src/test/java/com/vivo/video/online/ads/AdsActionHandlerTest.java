/*
 * Checks, under Robolectric, which activity a click on an ad starts, and the link parsing that
 * decides which page it is. Each click test builds an ad with the helper ad and passes it to the
 * click handler with a source number. It then takes the next start request that the application
 * recorded. The link readers are called directly, and an ad with no link starts nothing.
 */
package com.vivo.video.online.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vivo.video.online.model.AdsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What a click on a video ad opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsActionHandlerTest {

    /**
     * Builds an ad with only a style, a link and a titled materials block; the landing page takes
     * its title from the materials, as the first test checks.
     */
    private static AdsItem ad(int style, String link) {
        AdsItem item = new AdsItem();
        item.adStyle = style;
        item.linkUrl = link;
        item.materials = new AdsItem.Materials();
        item.materials.title = "Ad";
        return item;
    }

    /**
     * Takes the next intent recorded by the shadow application, or null when none was started;
     * each call uses up one recorded start.
     */
    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linkAdOpensItsLandingPage() {
        AdsActionHandler.handleClick(RuntimeEnvironment.getApplication(), 3, ad(1, "http://ads.example/p"));
        Intent intent = nextStarted();
        assertEquals(AdsLandPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://ads.example/p", intent.getStringExtra("web_view_url"));
        assertEquals("Ad", intent.getStringExtra("web_view_title"));
    }

    @Test
    public void appAdOfMissingAppOpensTheDownloadPageWithTheClickOrigin() {
        // The deep link points at a package that the test never installs, so the click falls back
        // to the download page.
        AdsItem item = ad(2, "http://ads.example/app");
        item.appInfo = new AdsItem.AppInfo();
        item.appInfo.appPackage = "com.example.notinstalled";
        item.deepLink = new AdsItem.DeepLink();
        item.deepLink.url = "notinstalled://open";
        item.deepLink.status = 1;
        AdsActionHandler.handleClick(RuntimeEnvironment.getApplication(), 7, item);
        Intent intent = nextStarted();
        assertEquals(OnlineVideoPictureAdsH5Activity.class.getName(), intent.getComponent().getClassName());
        // The source 7 passed to the click reaches both the intent's extra and the handler's
        // stored source type.
        assertEquals(7, intent.getIntExtra("h5_from", -1));
        assertEquals(7, AdsActionHandler.getSourceType());
    }

    @Test
    public void adWithoutLinkOpensNothing() {
        AdsActionHandler.handleClick(RuntimeEnvironment.getApplication(), 1, ad(1, null));
        assertNull(nextStarted());
    }

    @Test
    public void landingLinkTellsPageTypeAndTemplate() {
        // The link type comes from the linkType query parameter and is 0 when it is absent; a
        // style that is not a number reads as -1.
        assertEquals(1, AdsBeanHelper.getLinkType("http://ads.example/p?linkType=1&style=3"));
        assertEquals(0, AdsBeanHelper.getLinkType("http://ads.example/p"));
        assertEquals(-1, AdsBeanHelper.getStyleFromLink("http://ads.example/p?style=x"));
        // The same style=3 link counts as a template ad with ad style 2 but not with style 1, so
        // both the link and the ad's style decide.
        assertTrue(AdsBeanHelper.isTemplateAd(ad(2, "http://ads.example/p?style=3")));
        assertFalse(AdsBeanHelper.isTemplateAd(ad(1, "http://ads.example/p?style=3")));
        assertFalse(AdDeepLinkHelper.openDeepLink(RuntimeEnvironment.getApplication(), ""));
    }
}
