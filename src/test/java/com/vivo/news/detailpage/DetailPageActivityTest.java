/*
 * Robolectric tests that open the article page activity against a local content server and check
 * what the page does and what the server stores. Each page is opened either with a hand-built
 * intent carrying a URL, a detail item and extras, or through the router's detail route. The main
 * looper is then stepped in small slices until posted work and replies from the server have
 * landed. Tests fetch the JavaScript bridge objects the page registers on its web view and call
 * them as the page's script would. They then check started intents, visible views, or the server's
 * own HTML and JSON. The server starts once per class, and before each test the consent flags are
 * set and the last tap is cleared.
 */
package com.vivo.news.detailpage;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.news.R;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.accuse.AccusePageActivity;
import com.vivo.browser.feeds.hotnews.HomeFeedTest;
import com.vivo.browser.feeds.ui.fragment.FeedListBaseFragment;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.host.HandedUrls;
import com.vivo.news.detailpage.comment.javascript.ArticleJsBridge;
import com.vivo.news.detailpage.comment.javascript.CommentJavaScript;
import com.vivo.browser.feeds.hotnews.comment.CommentDialog;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.vivo.news.detailpage.comment.javascript.HotListTopicsJsInterface;
import com.vivo.news.detailpage.comment.javascript.OnlineEducateJsInterface;
import com.vivo.news.detailpage.comment.javascript.QuestionnaireJsInterface;
import com.vivo.news.detailpage.comment.javascript.TopicNewsJsInterface;
import com.vivo.news.mainpage.startup.coldstart.ColdStartRequester;
import org.json.JSONObject;
import com.vivo.news.detailpage.network.bean.MarkStatusInput;
import com.vivo.news.detailpage.network.collection.MarkRequests;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.picturemode.PictureModeActivity;
import org.robolectric.shadows.ShadowDialog;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.localserver.ContentServer;
import com.vivo.video.online.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The article page: opened with an article's URL, it loads the page from the content server. */
@RunWith(RobolectricTestRunner.class)
public class DetailPageActivityTest {

    /**
     * Base URL returned by the content server. Every helper builds its paths on it, and it is
     * shared by all tests in the class.
     */
    private static String server;

    @BeforeClass
    public static void server() throws IOException {
        // Runs once before any test. Tests that count stored items read the count first rather
        // than assume what earlier tests left behind.
        server = ContentServer.start();
    }

    /** The user agreed to the privacy declaration on an earlier run. */
    @Before
    public void consented() {
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
    }

    /** The clock starts again with each test: an earlier test's last tap is no tap just now. */
    @Before
    public void noRecentTap() throws ReflectiveOperationException {
        Screens.noRecentTap();
    }

    /**
     * Advances the paused main looper in 50 ms slices, sleeping 10 ms of real time between slices
     * so that threads talking to the local server can post their results. The count rounds up:
     * idle(20) runs one 50 ms slice, idle(300) runs six, and idle(0) runs none.
     */
    static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, so callers need not declare
                // InterruptedException.
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the page the way the program does: through the router's detail-page route. */
    static DetailPageActivity route(String url) {
        // Navigation through the router is not applied at once. The shadow application records the
        // started intent instead of launching it, so the loop below polls for that intent.
        ARouter.getInstance().build("/home/detailpage").withString(DetailPageActivity.KEY_HOT_NEWS_URL, url).navigation();
        Intent intent = null;
        // Polls at most 200 times, each after a 50 ms slice, and stops at the first recorded
        // start.
        for (int i = 0; i < 200 && intent == null; i++) {
            idle(50);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that checks a view before its children and visits children in index
     * order. It returns the first WebView found, or null when the tree has none.
     */
    static android.webkit.WebView engineOf(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = engineOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens an article of the content server as the feed does: its URL, the item and its extras. */
    static DetailPageActivity openArticle(String docId) {
        // The extras carry the doc id and source 1, the same pair used in the comment bridge's
        // news_data and in the favourite status query.
        Bundle extras = new Bundle();
        extras.putString("id", docId);
        extras.putInt("source", 1);
        // For example, openArticle("a4") opens server + "/article/a4.html".
        return open(server + "/article/" + docId + ".html", extras);
    }

    static DetailPageActivity open(String url, Bundle extras) {
        // The cast makes the null argument select the FeedsVideoItem overload of fromArticle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                .putExtra(DetailPageActivity.KEY_HOT_NEWS_URL, url)
                .putExtra("hot_news_detail", HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 0))
                .putExtra(DetailPageActivity.KEY_HOT_NEWS_EXTRAS, extras);
        DetailPageActivity activity = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        // Gives the work posted during startup six looper slices before the test acts.
        idle(300);
        return activity;
    }

    /** The page's comment bridge, once the page's script has handed it the article and its callbacks. */
    static CommentJavaScript comments(DetailPageActivity activity, String docId, String title, String callbacks) {
        CommentJavaScript comments = (CommentJavaScript) bridge(activity, "vivoComment");
        // For docId a1 this hands over
        // {"news_data":{"docid":"a1","title":…,"source":"1","url":server/article/a1.html},"callbacks":{…}}.
        // Callbacks are spliced in raw, so an empty string yields an empty object. The title is
        // not escaped and must contain no double quote.
        comments.syncData("{\"news_data\":{\"docid\":\"" + docId + "\",\"title\":\"" + title + "\",\"source\":\"1\","
                + "\"url\":\"" + server + "/article/" + docId + ".html\"},\"callbacks\":{" + callbacks + "}}");
        return comments;
    }

    static Object bridge(DetailPageActivity activity, String name) {
        // Reads the object registered on the page's web view under that name. A name never
        // registered gives null, which some tests assert.
        return shadowOf(engineOf(activity.getWindow().getDecorView())).getJavascriptInterface(name);
    }

    /**
     * Returns the server's current response for a path, decoded as UTF-8. Tests use it to see what
     * the server has stored.
     */
    static String get(String path) throws IOException {
        try (InputStream in = new URL(server + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The condition is evaluated before each of up to 300 slices of 50 ms, then once more for the
     * assertion. It must therefore be safe to evaluate repeatedly.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The device's account app signs the user in: an account of its type with the ids the app reads. */
    static void signIn() {
        Bundle ids = new Bundle();
        ids.putString("openid", "reader1");
        ids.putString("vivotoken", "token1");
        // Both spellings of the token key are stored with the same value.
        ids.putString("vivoToken", "token1");
        ids.putString("uuid", "uuid1");
        // addAccountExplicitly stores the bundle as the account's user data; the password is null.
        android.accounts.AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account("reader1", "BBKOnLineService"), null, ids);
    }

    /**
     * Depth-first like engineOf, but it matches text exactly. contentEquals compares characters,
     * so styled text also matches; a substring does not.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void collectButtonStoresTheArticleAsAFavourite() {
        DetailPageActivity activity = openArticle("a4");
        android.webkit.WebView engine = engineOf(activity.getWindow().getDecorView());
        // The title is delivered through the web view's chrome client callback, as the engine
        // reports it, before the button is tapped.
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, "New bus line links Hillcrest and the station");

        Screens.tap(seen(activity.findViewById(R.id.collect)));

        // The button's selected state is checked first; the server's stored status is checked
        // after.
        await(() -> activity.findViewById(R.id.collect).isSelected());
        await(() -> {
            AtomicReference<Boolean> status = new AtomicReference<>();
            // Each evaluation sends a fresh status query for doc a4, source "1". It then waits up
            // to 100 slices for the reply and returns false while none has come, so await retries.
            MarkRequests.queryStatus(new MarkStatusInput("a4", "1"), r -> status.set(r.getData().status));
            for (int i = 0; i < 100 && status.get() == null; i++) {
                idle(20);
            }
            return Boolean.TRUE.equals(status.get());
        });
    }

    @Test
    public void pageLikeIsStoredAndCounted() throws Exception {
        DetailPageActivity activity = openArticle("a5");
        ArticleJsBridge page = (ArticleJsBridge) bridge(activity, "vivoNewsDetailPage");

        // The payload reports the article as not yet approved. The check below reads the server's
        // rendered article for " 1 likes"; the leading space keeps "11 likes" from matching.
        page.approval("{\"approveStatus\":false,\"docId\":\"a5\",\"title\":\"Young swimmers\","
                + "\"url\":\"" + server + "/article/a5.html\",\"from\":\"1\",\"newsType\":0,\"images\":[]}");

        await(() -> {
            try {
                return get("/article/a5.html").contains(" 1 likes");
            } catch (IOException e) {
                // A failed read counts as not yet stored, so polling continues.
                return false;
            }
        });
    }

    @Test
    public void followFromThePageTellsThePageTheNewState() {
        DetailPageActivity activity = openArticle("a1");
        android.webkit.WebView engine = engineOf(activity.getWindow().getDecorView());
        ArticleJsBridge page = (ArticleJsBridge) bridge(activity, "vivoNewsDetailPage");
        signIn();

        // A subscribe request for author u3, who is currently not subscribed.
        page.submitSubscribe("{\"authorId\":\"u3\",\"isSubscribed\":false,\"authorName\":\"Town Desk\"}");

        // String.valueOf turns a null result into "null", so the check stays false instead of
        // throwing until a matching call has been handed to the page.
        await(() -> String.valueOf(HandedUrls.last(engine, "javascript:syncSubscribeResponse")).contains("u3"));
    }

    @Test
    public void shareButtonShowsTheShareDialog() {
        DetailPageActivity activity = openArticle("a2");

        Screens.tap(seen(activity.findViewById(R.id.share)));
        // Allows four slices for the dialog to be created and shown.
        idle(200);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The article opened from its feed row, reported through the report page, leaves the feed. */
    @Test
    public void reportFromThePageOpensTheReportPage() throws Exception {
        String title = "How a small telescope sees the rings of Saturn";
        HomeFeedTest.routerContext();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // The main activity starts with phone-state permission granted. Four seconds of looper
        // time follow so its feed can load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(4000);
        FeedListBaseFragment feed = (FeedListBaseFragment) HomeFeedTest.newsModule(main).getCurrentFragment();
        Screens.tap(seen(Screens.text(HomeFeedTest.row(feed, "a3"), title)));
        idle(1000);
        // The intent the feed row started is built into the detail activity by hand.
        Intent opened = HomeFeedTest.started(DetailPageActivity.class);
        DetailPageActivity activity = Robolectric.buildActivity(DetailPageActivity.class, opened).setup().get();
        idle(500);

        // the stand-in draws no page and has no document to tap in: the page's report link is followed as a
        // browser follows it when tapped, its javascript: address handed to the page
        android.webkit.WebView engine = engineOf(activity.getWindow().getDecorView());
        // Reads the served HTML of the last http URL the web view loaded and captures the href of
        // the link whose text is Report. Only javascript: addresses are captured.
        Matcher link = Pattern.compile("href=\"(javascript:[^\"]*)\">Report<").matcher(get(new URL(HandedUrls.last(engine, "http")).getFile()));
        assertTrue(link.find());
        engine.loadUrl(link.group(1));

        // Following that link must have started the report page's intent.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.vivo.news.intent.action.enter.accusepage", report.getAction());
        assertEquals(opened.getStringExtra(DetailPageActivity.KEY_HOT_NEWS_URL), report.getStringExtra("doc_url"));
        // Resolving the intent through the package manager shows that the action leads to the
        // report activity.
        assertEquals(AccusePageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(report, 0).activityInfo.name);
        AccusePageActivity page2 = Robolectric.buildActivity(AccusePageActivity.class, report).setup().get();
        idle(500);
        // the report page shows its form: the reasons, a text field and the submit
        android.webkit.WebView form = seen(engineOf(page2.getWindow().getDecorView()));
        // The report form's URL carries the article's doc id, a3.
        assertEquals(server + "/accuse/a3.html", HandedUrls.last(form, "http"));
        String served = get("/accuse/a3.html");
        // The served page is the failure message, so a miss shows what the form contained.
        for (String part : new String[] {"value=\"Spam or ads\"", "<textarea name=\"text\"", "<button>Submit</button>"}) {
            assertTrue(served, served.contains(part));
        }

        // its submit with the first reason checked, as the form's onsubmit hands it over
        form.loadUrl("javascript:report(['Spam or ads'], '')");
        idle(500);
        assertTrue(page2.isFinishing());
        activity.finish();
        idle(1000);
        // Once the report page and the article have finished, the title must be gone from both the
        // feed's data and its drawn list.
        assertTrue(HomeFeedTest.titles(feed).toString(), !HomeFeedTest.titles(feed).contains(title));
        assertNull(Screens.text(seen(feed.getRecyclerView()), title));
    }

    @Test
    public void pictureClickOpensThePictureMode() {
        DetailPageActivity activity = openArticle("a6");
        ArticleJsBridge page = (ArticleJsBridge) bridge(activity, "vivoNewsDetailPage");

        // the page drops taps on pictures in the first 800 ms of the device's clock
        idle(1000);
        // pos is zero-based, so position 1 of two pictures is the second; the viewer's counter
        // should read "2/2".
        page.onClickPic("{\"pos\":1,\"pics\":[\"" + server + "/image/a6-0.png\",\"" + server + "/image/a6-1.png\"]}");
        Intent pictures = null;
        // Same bounded polling as route.
        for (int i = 0; i < 200 && pictures == null; i++) {
            idle(50);
            pictures = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        assertEquals(PictureModeActivity.class.getName(), pictures.getComponent().getClassName());
        PictureModeActivity mode = Robolectric.buildActivity(PictureModeActivity.class, pictures).setup().get();
        assertTrue(hasText(mode.getWindow().getDecorView(), "2/2"));

        // a long press on the picture shown offers to save it; Save stores it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.vivo.news.base.utils.PermissionUtils.STORAGE_PERMISSIONS);
        // The folder the save is expected to write into.
        java.io.File folder = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "HotNews/Pictures/热点资讯");
        org.robolectric.shadows.ShadowStatFs.registerStats(folder, 1000, 1000, 1000); // the room a device has
        idle(500);
        View shown = null;
        // Several touchables may carry the photo id. The loop keeps the last one that has any
        // visible area on screen.
        for (View photo : mode.getWindow().getDecorView().getTouchables()) {
            shown = photo.getId() == R.id.photoview && photo.getGlobalVisibleRect(new android.graphics.Rect()) ? photo : shown;
        }
        // the reader's finger held on the picture's middle
        int[] at = new int[2];
        seen(shown).getLocationInWindow(at);
        // Down and up share the down time. The second of looper time between them exceeds the
        // platform's long-press timeout.
        long down = android.os.SystemClock.uptimeMillis();
        shown.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN,
                at[0] + shown.getWidth() / 2f, at[1] + shown.getHeight() / 2f, 0));
        idle(1000);
        shown.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, at[0] + shown.getWidth() / 2f, at[1] + shown.getHeight() / 2f, 0));
        idle(300);
        // The save dialog is found by its fragment tag.
        Screens.tap(seen(((android.support.v4.app.DialogFragment) mode.getSupportFragmentManager().findFragmentByTag("PIC_MODE_SAVE_DIALOG"))
                .getView().findViewById(R.id.save_pic_tv)));
        // the picture stored in the app's pictures folder
        await(() -> folder.list() != null && folder.list().length == 1);
        // and a prompt tells the user so
        View[] prompt = new View[1];
        // Searches the views of every window the window manager holds, because the prompt may
        // appear in a window of its own.
        await(() -> (prompt[0] = android.view.WindowManagerGlobal.getInstance().getWindowViews().stream()
                .filter(v -> hasText(v, mode.getString(R.string.pic_mode_save_success))).findFirst().orElse(null)) != null);
        seen(prompt[0].findViewById(R.id.save_state_tv));
        seen(prompt[0].findViewById(R.id.save_state_iv));
    }

    /**
     * Like route's polling, but it skips starts of the privacy permission activity and fails if
     * nothing else starts within 200 slices.
     */
    static Intent nextStarted() {
        for (int i = 0; i < 200; i++) {
            idle(50);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && !started.getComponent().getClassName().endsWith("PrivacyPermissionActivity")) {
                return started;
            }
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void hotListTopicOpensItsNewsAndTheTopicPageCloses() {
        DetailPageActivity activity = openArticle("a2");
        HotListTopicsJsInterface hotList = (HotListTopicsJsInterface) bridge(activity, "hotlistTopicsPage");

        // Jump request for article a5. The started detail intent should carry its URL and extras
        // flagged for the one-topic page.
        hotList.jumpNews("{\"url\":\"" + server + "/article/a5.html\",\"docId\":\"a5\",\"source\":1,\"title\":\"Young swimmers\"}");

        Intent news = nextStarted();
        assertEquals(DetailPageActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(server + "/article/a5.html", news.getStringExtra(DetailPageActivity.KEY_HOT_NEWS_URL));
        Bundle extras = news.getBundleExtra(DetailPageActivity.KEY_HOT_NEWS_EXTRAS);
        assertEquals("a5", extras.getString("id"));
        assertTrue(extras.getBoolean("is_hostlist_one_topic_page"));

        ((TopicNewsJsInterface) bridge(activity, "topicNews")).onBackClick();
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void questionnaireBridgeOnlyForDomainsOfTheColdStartList() throws Exception {
        // Fetches the cold-start config, then waits until its cache holds the bridge's name before
        // opening any page.
        ColdStartRequester.requestColdStartConfig(RuntimeEnvironment.getApplication());
        await(() -> ColdStartConfigManager.valueCache.containsKey("vivoBrowserClient"));

        QuestionnaireJsInterface listed = (QuestionnaireJsInterface) bridge(openArticle("a1"), "vivoBrowserClient");
        // A page on the content server's domain gets the bridge, and its user info JSON has an
        // imei key. A page on another domain gets no bridge.
        assertTrue(new JSONObject(listed.getQuestionnaireUserInfo()).has("imei"));
        assertNull(bridge(open("https://news.example/a/1.html", new Bundle()), "vivoBrowserClient"));
    }

    @Test
    public void onlineEducationPageOfTheH5TabOpensItsLinks() {
        Bundle fromH5Tab = new Bundle();
        fromH5Tab.putBoolean("is_from_h5_tab", true);
        // The H5-tab flag is what adds the education bridge; the same article opened without it
        // has none.
        DetailPageActivity activity = open(server + "/article/a3.html", fromH5Tab);
        assertNull(bridge(openArticle("a3"), "onlineEduJs"));

        ((OnlineEducateJsInterface) bridge(activity, "onlineEduJs")).openNewPage(server + "/article/a4.html");

        Intent page = nextStarted();
        assertEquals(server + "/article/a4.html", page.getStringExtra(DetailPageActivity.KEY_HOT_NEWS_URL));
        // The page it opens is flagged to hide the bottom bar.
        assertTrue(page.getBundleExtra(DetailPageActivity.KEY_HOT_NEWS_EXTRAS).getBoolean("is_pure_h5_page_hide_bottom_bar"));
    }

    /**
     * Parses the first "N comments" in the article's HTML; for example, "12 comments" gives 12. It
     * fails if no such text is found.
     */
    static int commentCount(String docId) throws IOException {
        Matcher m = Pattern.compile("(\\d+) comments").matcher(get("/article/" + docId + ".html"));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void commentWrittenOnThePageIsStored() throws Exception {
        // Read before acting, so the test holds whatever the server already stored.
        int before = commentCount("a1");
        signIn();
        DetailPageActivity activity = openArticle("a1");
        // The callbacks map the added-comment notification to the page function commentAdded.
        comments(activity, "a1", "Bees return to the city park", "\"fnNotifyCommentAdded\":\"commentAdded\"");
        idle(100);

        // the comment bar's input opens the editor, its row of default emoji shown once the keyboard is up
        Screens.tap(seen(activity.findViewById(R.id.input)));
        idle(500);
        CommentDialog dialog = (CommentDialog) activity.getSupportFragmentManager().findFragmentByTag("COMMENT_DIALOG");
        android.support.v7.widget.RecyclerView emoji = seen(dialog.getView().findViewById(R.id.rv_default_emoji));
        seen(emoji.getChildAt(0).findViewById(R.id.default_emoji_item));
        // its emoji button opens the panel of all emoji
        Screens.tap(seen(dialog.getView().findViewById(R.id.emoji_button)));
        idle(300);
        android.support.v7.widget.RecyclerView panel = seen(dialog.getView().findViewById(R.id.rv_emoji));
        seen(panel.getChildAt(0).findViewById(R.id.tv_emoji));
        ((TextView) dialog.getView().findViewById(R.id.content)).setText("Good to see the bees back");
        Screens.tap(seen(dialog.getView().findViewById(R.id.submit)));

        // Exactly one more comment must be stored.
        await(() -> {
            try {
                return commentCount("a1") == before + 1;
            } catch (IOException e) {
                return false;
            }
        });
    }

    @Test
    public void aCommentsRepliesPageShowsItsReplyBarWhichOpensTheReplyBox() {
        signIn();
        DetailPageActivity activity = openArticle("a1");
        // Empty callbacks give an empty callbacks object.
        CommentJavaScript comments = comments(activity, "a1", "Bees return to the city park", "");
        // the page's script calls this when a comment's replies are tapped
        comments.gotoCommentDetail("{\"user_info\":{\"userId\":\"u7\",\"userNickName\":\"Ann\"},"
                + "\"comment\":{\"commentId\":\"c7\",\"content\":\"Good to see the bees back\"}}", "a1", 1, 0);
        idle(500);

        android.view.View page = null;
        // The last comment detail fragment found is used. page stays null if there is none.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.vivo.news.detailpage.comment.ui.CommentDetailFragment) {
                page = f.getView();
            }
        }
        assertEquals(activity.getString(R.string.comment_detail_title),
                ((TextView) seen(page.findViewById(R.id.title))).getText().toString());
        TextView input = seen(page.findViewById(R.id.input));
        // The reply bar's text should name the comment's author.
        assertTrue(input.getText().toString(), input.getText().toString().contains("Ann"));
        Screens.tap(input);
        idle(300);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("NewsReplyView").isAdded());
    }

    /**
     * Scans only the rows the list has laid out as children. It returns null when no laid-out row
     * has the text.
     */
    static View rowWith(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Like a predicate, but it may throw checked exceptions from JSON access.
     */
    interface Check {
        boolean test(JSONObject data) throws Exception;
    }

    /**
     * Any failure, whether a read, a parse or a missing key, counts as false so that await keeps
     * polling.
     */
    static boolean serverSays(String path, Check test) {
        try {
            return test.test(new JSONObject(get(path)).getJSONObject("data"));
        } catch (Exception e) {
            return false;
        }
    }

    /** The page's script hands over the comment it lists when the comment's replies are tapped. */
    static View repliesPage(DetailPageActivity activity, CommentJavaScript comments, JSONObject comment) {
        // The same list entry serves as both user_info and comment, since entries carry both the
        // nickname and the comment id.
        comments.gotoCommentDetail("{\"user_info\":" + comment + ",\"comment\":" + comment + "}", "a1", 0, 0);
        idle(500);
        View page = activity.getSupportFragmentManager().findFragmentByTag("news_comment_detail_fragment").getView();
        // the list, the comment its head, shows once the server's first page of replies has landed and is laid out
        View list = page.findViewById(R.id.comment_detail_load_more_list_view);
        // Waits until the list is visible with no layout pending, so its rows are children that
        // rowWith can find.
        await(() -> list.isShown() && !list.isLayoutRequested());
        return page;
    }

    @Test
    public void onACommentsRepliesPageTheUserRepliesLikesAndDeletesTheReply() throws Exception {
        signIn();
        DetailPageActivity activity = openArticle("a1");
        CommentJavaScript comments = comments(activity, "a1", "Bees return to the city park", "");
        JSONObject ann = null;
        // The loop keeps the last comment by Ann. ann stays null if there is none.
        org.json.JSONArray listed = new JSONObject(get("/comment.example/article/comment/list.do?docId=a1")).getJSONObject("data").getJSONArray("comments");
        for (int i = 0; i < listed.length(); i++) {
            ann = "Ann".equals(listed.getJSONObject(i).getString("userNickName")) ? listed.getJSONObject(i) : ann;
        }
        int annLikes = ann.getInt("approvalCounts");
        String replies = "/comment.example/article/reply/list.do?docId=a1&commentId=" + ann.getString("commentId");
        View page = repliesPage(activity, comments, ann);
        android.widget.ListView list = page.findViewById(R.id.comment_detail_load_more_list_view);

        seen(page.findViewById(R.id.view_lottie_like_playing));
        Screens.tap(seen(page.findViewById(R.id.like_area)));
        // The shown count and then the server's count must both rise by one; for example, 3
        // becomes "4".
        await(() -> String.valueOf(annLikes + 1).contentEquals(((TextView) seen(page.findViewById(R.id.comment_likes_num))).getText()));
        await(() -> serverSays(replies, d -> d.getJSONObject("comment").getInt("approvalCounts") == annLikes + 1));

        Screens.tap(seen(page.findViewById(R.id.input)));
        idle(300);
        View box = activity.getSupportFragmentManager().findFragmentByTag("NewsReplyView").getView();
        ((TextView) box.findViewById(R.id.content)).setText("Mine too");
        Screens.tap(seen(box.findViewById(R.id.submit)));
        // The new reply must show in the list, then appear in the server's replies.
        await(() -> rowWith(list, "Mine too") != null && seen(rowWith(list, "Mine too")).isShown());
        await(() -> serverSays(replies, d -> d.getJSONArray("allReplies").toString().contains("Mine too")));

        Screens.tap(seen(rowWith(list, "Mine too").findViewById(R.id.like_area)));
        await(() -> "1".contentEquals(((TextView) seen(rowWith(list, "Mine too").findViewById(R.id.comment_detail_likes_num))).getText()));
        // The server check reads the first entry of allReplies.
        await(() -> serverSays(replies, d -> d.getJSONArray("allReplies").getJSONObject(0).getJSONObject("reply").getInt("approvalCounts") == 1));

        Screens.tap(seen(page.findViewById(R.id.close_img)));
        idle(500);
        // the article's page is handed the comment's new reply count
        String handed = String.valueOf(HandedUrls.last(engineOf(activity.getWindow().getDecorView()), "javascript:window.vivoComment.updateCommentReply("));
        assertTrue(handed, handed.contains("\"replyCounts\":1"));
        // Reopening builds a fresh list from the server's replies.
        android.widget.ListView reloaded = repliesPage(activity, comments, ann).findViewById(R.id.comment_detail_load_more_list_view);
        Screens.tap(seen(rowWith(reloaded, "Mine too").findViewById(R.id.comment_detail_del_txt)));
        idle(300);
        // The delete confirmation is found under the tag CLEAN_CACHE_DIALOG.
        Screens.tap(seen(((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CLEAN_CACHE_DIALOG"))
                .getView().findViewById(R.id.confirm)));
        // The reply must leave both the list and the server.
        await(() -> rowWith(reloaded, "Mine too") == null);
        await(() -> serverSays(replies, d -> d.getJSONArray("allReplies").length() == 0));
    }

    @Test
    public void articleRouteLoadsTheArticlePage() {
        String url = server + "/article/a1.html";
        DetailPageActivity activity = route(url);
        android.webkit.WebView engine = engineOf(activity.getWindow().getDecorView());
        // the page's first load, posted from its start; the other loads are the page's own scripts
        for (int i = 0; i < 100 && HandedUrls.last(engine, "http") == null; i++) {
            // Runs single tasks so the first http load is caught before the page's own script
            // loads; at most 100 tasks.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(url, HandedUrls.last(engine, "http"));
        // the page loads: past the page's load timeout the loading animation is gone, no error shows
        idle(6000);
        assertEquals(View.GONE, activity.findViewById(R.id.network_error_ll).getVisibility());
        // A shown web view with non-zero width and height has been laid out.
        assertTrue(engine.isShown() && engine.getWidth() > 0 && engine.getHeight() > 0);
    }

    @Test
    public void commentLikedOnThePageIsCountedAndAddsNoReply() throws Exception {
        signIn();
        DetailPageActivity activity = openArticle("a2");
        CommentJavaScript comments = comments(activity, "a2", "Riverside club wins", "");
        idle(100);
        String list = "/comment.example/article/comment/list.do?docId=a2";
        // The first listed comment, read before the like.
        JSONObject before = new JSONObject(get(list)).getJSONObject("data").getJSONArray("comments").getJSONObject(0);

        comments.setCommentIsLiked("a2", before.getString("commentId"));

        await(() -> {
            try {
                JSONObject after = new JSONObject(get(list)).getJSONObject("data").getJSONArray("comments").getJSONObject(0);
                // Likes must rise by one while replies stay put; for example, 2 likes and 0
                // replies become 3 likes and 0 replies.
                return after.getInt("approvalCounts") == before.getInt("approvalCounts") + 1
                        && after.getInt("replyCounts") == before.getInt("replyCounts");
            } catch (Exception e) {
                return false;
            }
        });
    }
}
