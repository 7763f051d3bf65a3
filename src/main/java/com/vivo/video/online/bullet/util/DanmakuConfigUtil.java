/*
 * Static helpers that build danmaku objects: a configured BulletDanmakuContext, a parser, and
 * BulletItems filled from Bullet models. createBulletItem and createHighlightBulletItem both take
 * an item from the context's t factory and pass it through bindBullet, which sets the text, text
 * size, like state and a duration object. They differ in the fields they set afterwards. The space
 * padding string is computed on the first bind and reused from a static field for every later
 * item.
 */
package com.vivo.video.online.bullet.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.bullet.model.Bullet;
import com.vivo.video.online.bullet.view.BulletControlView;
import com.vivo.video.online.bullet.view.BulletDanmakuContext;
import com.vivo.video.online.bullet.view.BulletDrawCallback;
import com.vivo.video.online.bullet.view.BulletItem;
import com.vivo.video.online.bullet.view.LikeBulletDrawer;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.a.f;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.e;
import master.flame.danmaku.danmaku.model.g;
import master.flame.danmaku.danmaku.model.l;
import vivo.comment.widget.KeywordSpanHelper;

public class DanmakuConfigUtil {

    /**
     * The context gets a LikeBulletDrawer and a BulletDrawCallback built from the given parser, an
     * overlapping map with keys 1 and 5 set to true, and BulletControlView.LARGE_MARGIN.
     */
    public static BulletDanmakuContext createDanmakuContext(f parser) {
        Map<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 100);
        Map<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        BulletDanmakuContext danmakuContext = BulletDanmakuContext.create();
        float[] speed = new float[1];
        speed[0] = 4f;
        danmakuContext.a(2, speed)
                .a(false)
                .a(overlappingEnablePair)
                .a(BulletControlView.LARGE_MARGIN)
                .a(new LikeBulletDrawer(), new BulletDrawCallback(parser));
        return danmakuContext;
    }

    /**
     * Parser whose a() returns a new e on each call.
     */
    public static master.flame.danmaku.danmaku.a.a createParser() {
        return new master.flame.danmaku.danmaku.a.a() {
            @Override
            protected l a() {
                return new e();
            }
        };
    }

    public static String space = " ";
    /**
     * Null until the first bindBullet computes it; after that the same string pads every bullet.
     */
    public static String spacePadding;

    public static BulletItem createBulletItem(DanmakuContext mDmkContext, long time, Bullet bullet) {
        // Logs and returns null when the bullet, the context or its t is missing, so callers must
        // handle a null item.
        if (bullet == null || mDmkContext == null || mDmkContext.t == null) {
            Logger.e("DanmakuConfigUtil",
                    "bullet == null || mDmkContext == null. bullet:" + bullet + ", mDmkContext:" + mDmkContext);
            DebugLog.reset();
            return null;
        }
        BulletItem danmaku = (BulletItem) mDmkContext.t.a(1, mDmkContext);
        if (danmaku == null) {
            return null;
        }
        danmaku.q = 0;
        danmaku.f(time);
        danmaku.i = Color.WHITE;
        bindBullet(danmaku, bullet);
        // d(true) is called only when the bullet's openid is non-empty and equals the current
        // account's openId.
        if (!TextUtils.isEmpty(bullet.getOpenid()) && bullet.getOpenid().equals(AccountManager.getAccountInfo().openId)) {
            danmaku.d(true);
        }
        return danmaku;
    }

    private static void bindBullet(BulletItem item, Bullet bullet) {
        item.setBullet(bullet);
        item.p = BulletControlView.SMALL_MARGIN;//文本边距
        item.n = BulletControlView.MEDIUM_TEXT_SIZE;
        item.setLikeStatus(bullet.getUserLiked());
        item.setLikeCount(bullet.getLikedCount());
        // Only a liked value of exactly 1 changes the background; other values leave the item's
        // background as it was.
        if (bullet.getUserLiked() == 1) {
            item.setBackgroundColor(ResourceUtils.getColor(R.color.bullet_click_bg_color));
        }
        //add space for text
        Paint p = new Paint();
        p.setTextSize(BulletControlView.MEDIUM_TEXT_SIZE);//申明字号
        if (spacePadding == null) {
            // Measured at MEDIUM_TEXT_SIZE. A zero width falls back to no padding, which avoids a
            // division by zero.
            float spaceWidth = p.measureText(space);
            if (spaceWidth == 0) {
                spacePadding = "";
            } else {
                // Example: if LARGE_TEXT_SIZE minus SMALL_MARGIN is 30 and a space is 8 wide, then
                // 3.75 rounds to 4 spaces. A negative difference gives no padding.
                int spaceNum = (int) Math.rint((BulletControlView.LARGE_TEXT_SIZE - BulletControlView.SMALL_MARGIN)
                        / spaceWidth);
                if (spaceNum < 0) {
                    spacePadding = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < spaceNum; i++) {
                        sb.append(space);
                    }
                    spacePadding = sb.toString();
                }
            }
        }
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(spacePadding + bullet.getContent() + spacePadding);
        // Keyword spans use item.n, which was set to MEDIUM_TEXT_SIZE above.
        KeywordSpanHelper.getInstance().applySpans(GlobalContext.getContext(), spannableStringBuilder,
                (int) item.n);
        item.e = spannableStringBuilder;
        // Measures the padded plain text and adds item.p once for each side.
        float textWidth = p.measureText(String.valueOf(item.e)) + item.p * 2;
        // set duration
        int screenWidth = ResourceUtils.getScreenWidthPixels();
        // Wider text gets a larger value: text 360 wide on a 1080 screen gives 5000 × 1440 / 1080
        // = 6666.67, which the long cast truncates to 6666.
        float duration = 5000f * (textWidth + screenWidth) / screenWidth;
        item.a(new g((long) duration));
    }

    /**
     * Uses the same null checks as createBulletItem, but binds before setting q, f(time) and the
     * color. The color comes from the lib_white resource, and d(true) and e(true) are called for
     * every bullet, not only for the current account's own.
     */
    public static BulletItem createHighlightBulletItem(DanmakuContext mDmkContext, long time, Bullet bullet) {
        if (bullet == null || mDmkContext == null || mDmkContext.t == null) {
            Logger.e("DanmakuConfigUtil",
                    "bullet == null || mDmkContext == null. bullet:" + bullet + ", mDmkContext:" + mDmkContext);
            DebugLog.reset();
            return null;
        }
        BulletItem item = (BulletItem) mDmkContext.t.a(1, mDmkContext);
        if (item == null) {
            return null;
        }
        bindBullet(item, bullet);
        item.q = 0;
        item.f(time);
        item.i = ResourceUtils.getColor(R.color.lib_white);
        item.d(true);
        item.e(true);
        return item;
    }

}
