/*
 * Checks that a BulletItem takes its content type, like state and like count from the Bullet set
 * on it, and that the like state and count can then be changed on the item itself.
 */
package com.vivo.video.online.bullet;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.video.online.bullet.model.Bullet;
import com.vivo.video.online.bullet.view.BulletItem;

import master.flame.danmaku.danmaku.model.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A bullet on screen carries the like state of its bullet and can be liked there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulletModelTest {

    @Test
    public void aShownBulletTakesTheLikesOfItsBulletAndCanBeLikedOnScreen() {
        Bullet bullet = new Bullet();
        bullet.setContentType(2);
        bullet.userLiked = 1;
        bullet.likedCount = 4;
        BulletItem item = new BulletItem(new g(5000));
        item.setBullet(bullet);
        assertEquals(1, item.getLikeStatus());
        assertEquals(4, item.getLikeCount());
        assertEquals(2, item.getType());

        // Unliking takes two calls here, one for the status and one for the count; from 4 the
        // count goes to 4 - 1 = 3, and a status of 0 reads back as not liked.
        item.setLikeStatus(0);
        item.setLikeCount(item.getLikeCount() - 1);
        assertEquals(false, item.isLiked());
        assertEquals(3, item.getLikeCount());
    }
}
