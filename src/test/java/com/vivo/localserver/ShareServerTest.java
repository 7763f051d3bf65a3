/*
 * Covers the share dialog, with the WeChat and Weibo apps faked as installed. The WeChat case
 * opens the short-video tab from the content server's categories, taps a video's share button and
 * checks the dialog's label layout. It then taps the WeChat friend target, follows the started
 * activity to the request handed to the WeChat SDK, and polls the video's detail until its share
 * count rises by one. The Weibo case shows the dialog directly from hand-built ShareData and
 * follows the Weibo target to the message handed to the Weibo share handler. Screens are closed
 * after each test.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.vivo.news.init.CategoryFetcher;
import com.vivo.news.mainpage.home.ShortVideoFragment;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.Screens;
import com.vivo.video.online.shortvideo.category.source.CategoryLocalDataSource;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.vivo.video.online.storage.Category;
import com.vivo.video.share.R;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.share.ShareWXFriendActivity;
import com.vivo.video.share.ShareWeiboActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

/**
 * Sharing a video of the short-video tab to a WeChat friend from its share button hands
 * the link to the WeChat SDK and counts the share on the server; a Weibo share hands it to Weibo.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @After
    public void close() {
        // Closes the screens a test opened, so the next test starts with none.
        Screens.closeAll();
    }

    @Test
    public void wechatShareSendsTheLinkAndCountsTheShare() {
        // WeChat is installed: its share screen takes text.
        install(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));

        // the user taps the share button of the first video in the short-video tab
        Screens.startNetwork();
        // The tab lists videos by category, so the categories are fetched and the test waits until
        // they are stored.
        new CategoryFetcher().fetchCategories();
        Screens.until(Screens::categoriesStored);
        AppCompatActivity activity = Screens.open(AppCompatActivity.class, null);
        ShortVideoFragment tab = new ShortVideoFragment();
        // commitNow attaches the tab at once, and marking it visible lets it load its videos.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        assertTrue(Screens.shows(activity, "Bees at work in slow motion"));
        // The title's view is the starting point: the loop climbs its parents until one holds a
        // share icon, and that parent is the video's row.
        View row = (View) Screens.text(activity.getWindow().getDecorView(), "Bees at work in slow motion");
        while (row.findViewById(com.vivo.video.online.R.id.share_icon) == null) {
            row = (View) row.getParent();
        }
        // The count is read from the server before the tap, so the check at the end is relative to
        // it.
        int sharedBefore = LikeServerTest.detail("v1").getSharedCount();
        Screens.tap(Screens.seen(row.findViewById(com.vivo.video.online.R.id.share_icon)));
        // The tap opened this dialog, and idling lays it out before its views are measured.
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // each label stands under its icon, apart from the next; the last share target's, a swipe along the row away, is whole
        View labels = dialog.getWindow().getDecorView();
        // Moments' right end lies left of QQ's left end, so the labels do not overlap; each
        // under() call also checks that the label is centred below its icon.
        assertTrue(under(Screens.text(labels, "Moments")) < under(Screens.text(labels, "QQ")) - Screens.text(labels, "QQ").getWidth());
        // Scrolling 1000 px brings the row's last cell into view. Its visible rect must be as wide
        // as the label, so the label is not clipped. The row is scrolled back before the WeChat
        // tap.
        labels.findViewById(R.id.share_dialog_list_view).scrollBy(1000, 0);
        Rect weibo = new Rect();
        assertTrue(Screens.seen(Screens.text(labels, "Weibo")).getGlobalVisibleRect(weibo)
                && weibo.width() == Screens.text(labels, "Weibo").getWidth());
        labels.findViewById(R.id.share_dialog_list_view).scrollBy(-1000, 0);
        // The label is found by the share_wx string, so the tap hits the WeChat friend target.
        Screens.tap(Screens.seen(Screens.text(labels, activity.getString(R.string.share_wx))));
        // The share starts an activity, so the test waits until one is queued.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareWXFriendActivity.class.getName(), share.getComponent().getClassName());
        // Creating the WeChat share activity from the intent sends the request to the SDK, and the
        // last recorded request is the one checked.
        Robolectric.buildActivity(ShareWXFriendActivity.class, share).create();
        List<SendMessageToWX.Req> sent = IWXAPI.sentRequests();
        SendMessageToWX.Req req = sent.get(sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("v1"));
        // The title is cut to ten characters and set inside curly quotes: "Bees at work in slow
        // motion" becomes "Bees at wo".
        assertEquals("Watch \u201cBees at wo\u201d with me", req.message.description);

        // Polls until the server's count is one above the reading taken before the tap.
        Await.until(() -> LikeServerTest.detail("v1").getSharedCount() == sharedBefore + 1);
    }

    @Test
    public void weiboShareHandsTheLinkToWeibo() {
        install(new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareData data = new ShareData();
        data.shareType = 101;
        data.id = "v1";
        data.type = 1;
        data.videoType = 1;
        data.title = "Bees at work";
        data.url = "http://share.example/v1";
        // The dialog comes straight from ShareDialogManager, with no tab or server list involved.
        Dialog dialog = new ShareDialogManager(activity).showShareDialog(data);
        shadowOf(Looper.getMainLooper()).idle();
        // Weibo's cell, the row's last, a swipe along the row away
        dialog.getWindow().getDecorView().findViewById(R.id.share_dialog_list_view).scrollBy(1000, 0);
        // The label is found by the share_weibo string once the scroll above has brought it into
        // view.
        Screens.tap(Screens.seen(Screens.text(dialog.getWindow().getDecorView(), activity.getString(R.string.share_weibo))));
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareWeiboActivity.class.getName(), share.getComponent().getClassName());
        // Creating the activity from the intent hands the message to the Weibo handler.
        assertTrue(Robolectric.buildActivity(ShareWeiboActivity.class, share).create().get() != null);
        List<WeiboMultiMessage> shared = WbShareHandler.sharedMessages();
        // The last shared message's action url must start with the data's url; anything appended
        // after it is allowed.
        assertTrue(shared.get(shared.size() - 1).mediaObject.actionUrl.startsWith("http://share.example/v1"));
    }

    /** The screen x of the label's right end, the label seen centred under its cell's icon. */
    private static int under(TextView label) {
        int[] text = new int[2];
        int[] icon = new int[2];
        Screens.seen(label).getLocationOnScreen(text);
        // The icon is looked up in the label's own cell, so each label is compared with the icon
        // directly above it.
        View image = Screens.seen(((View) label.getParent()).findViewById(R.id.ItemImage));
        image.getLocationOnScreen(icon);
        // The label's centre x must lie within 1 px of the icon's centre x: an icon 100 px wide at
        // x 40 has its centre at 90.
        assertEquals(icon[0] + image.getWidth() / 2f, text[0] + label.getWidth() / 2f, 1f);
        return text[0] + label.getWidth();
    }

    /** An app whose share screen takes text is installed. */
    private static void install(ComponentName target) {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the activity, then gives it an ACTION_SEND filter for text/plain in the
        // default category, so an intent query for sending text resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
    }
}
