/*
 * Checks PostAdsFetcherImpl.fillFromToutiao and PostAdsItem's Parcelable round trip. The source
 * item's style decides what is copied: style 1 takes the image's url and size, style 2 takes the
 * video's url and cover url, and style 2 with no video leaves url null. The second test writes an
 * item to a Parcel, rewinds it, rebuilds the item through CREATOR and compares the fields.
 */
package com.vivo.video.postads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.model.ToutiaoAdsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A post-roll ad's material becomes the item the player shows: an image ad takes the
 * image, a video ad the video and its cover, and the item travels to the detail page whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostAdsMaterialTest {

    @Test
    public void toutiaoImageAndVideoAdsFillTheItemFromTheirMaterial() {
        PostAdsFetcherImpl fetcher = new PostAdsFetcherImpl();

        ToutiaoAdsItem image = new ToutiaoAdsItem();
        // Style 1 counts as an image ad: isImageAd is true and shouldContinuePlay is false.
        image.style = 1;
        image.adId = "ad-1";
        image.duration = 5;
        image.image = new ToutiaoAdsItem.Image();
        image.image.url = "https://ads.example/a.jpg";
        image.image.width = 720;
        image.image.height = 1280;
        PostAdsItem imageItem = new PostAdsItem();
        fetcher.fillFromToutiao(imageItem, image);
        assertEquals("https://ads.example/a.jpg", imageItem.url);
        assertEquals(720, imageItem.width);
        assertTrue(PostAdsItem.isImageAd(imageItem));
        assertFalse(PostAdsItem.shouldContinuePlay(imageItem));

        ToutiaoAdsItem video = new ToutiaoAdsItem();
        // Style 2 counts as a video ad, for which shouldContinuePlay is true.
        video.style = 2;
        video.adId = "ad-2";
        video.video = new ToutiaoAdsItem.Video();
        video.video.url = "https://ads.example/v.mp4";
        video.video.coverUrl = "https://ads.example/v.jpg";
        PostAdsItem videoItem = new PostAdsItem();
        fetcher.fillFromToutiao(videoItem, video);
        assertEquals("https://ads.example/v.mp4", videoItem.url);
        assertEquals("https://ads.example/v.jpg", videoItem.coverUrl);
        assertTrue(PostAdsItem.shouldContinuePlay(videoItem));

        // A video ad without its video keeps no material.
        ToutiaoAdsItem broken = new ToutiaoAdsItem();
        broken.style = 2;
        PostAdsItem brokenItem = new PostAdsItem();
        fetcher.fillFromToutiao(brokenItem, broken);
        assertNull(brokenItem.url);
    }

    @Test
    public void theItemCrossesToTheDetailPageInABundleWhole() {
        PostAdsItem item = new PostAdsItem();
        item.style = 2;
        item.adId = "ad-3";
        item.duration = 15;
        item.targetUrl = "https://ads.example/landing";
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start so the read begins at the first field written; otherwise it would
        // start after all the written data.
        parcel.setDataPosition(0);
        PostAdsItem copy = PostAdsItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("ad-3", copy.adId);
        assertEquals(15, copy.duration);
        assertEquals("https://ads.example/landing", copy.targetUrl);
        // Style 2 survives the round trip, so the copy is still a video ad.
        assertTrue(PostAdsItem.isVideoAd(copy));
    }
}
