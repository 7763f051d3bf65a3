/*
 * Exercises the news feed code against the content server using its own network calls and parser.
 * It covers the channel list, feed pages by channel and load count, an article's comments, and a
 * click report shown in the article page's read count. Each request works through a callback, so
 * its result goes into an AtomicReference and Await.until blocks until the reference is set. The
 * feed helper fetches the raw body and parses it with ArticleJsonParser into an ArticleBundle. The
 * page helpers reduce that to doc ids or fetch an article's HTML directly.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.browser.feeds.article.ArticleBundle;
import com.vivo.browser.feeds.article.ArticleJsonParser;
import com.vivo.browser.feeds.article.ArticleParams2;
import com.vivo.browser.feeds.article.ad.VivoAdItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.channel.ChannelList;
import com.vivo.browser.feeds.data.loader.Callbacks;
import com.vivo.browser.feeds.hotnews.HotNewsNetwork;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.content.base.network.callback.StringCallback;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The news channel list and feed pages through the feeds side's own requests and parser. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Test
    public void channelListComesFromTheStore() {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Success stores the list and failure stores the exception, so the wait ends either way;
        // an exception makes the cast below throw.
        HotNewsNetwork.requestChannels(new Callbacks.Callback2<ChannelList>() {
            @Override
            public void onSuccess(ChannelList channels) {
                answer.set(channels);
            }

            @Override
            public void onFailure(IOException e) {
                answer.set(e);
            }
        });
        Await.until(() -> answer.get() != null);
        List<String> names = new ArrayList<>();
        for (ChannelItem item : ((ChannelList) answer.get()).getChannels()) {
            names.add(item.getChannelName());
        }
        // The names are compared in the order the channel list gives them.
        assertEquals(Arrays.asList("Recommend", "Science", "Sports", "Local", "Video", "Health", "Culture"), names);
    }

    @Test
    public void feedPagesFollowTheChannelAndTheLoadCount() {
        // Load count 0 is the first page of channel 98 and count 1 is the next page, so the two
        // pages do not overlap.
        assertEquals(Arrays.asList("a1", "a2", "a3", "a4"), page("98", 0));
        // a7 is top news: the parser keeps it apart from the list
        assertEquals(Arrays.asList("a5", "a6", "a8"), page("98", 1));
        // Another channel gives its own subset, including ids it shares with channel 98.
        assertEquals(Arrays.asList("a2", "a5", "a8"), page("2", 0));
    }

    @Test
    public void articleCommentsAreListedWithTheirCount() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        // The callback's result is the parsed JSON body; the code and message are ignored.
        CommentApi.loadCommentsForDoc("a2", 2, (code, message, result) -> answer.set(result));
        Await.until(() -> answer.get() != null);
        JSONObject data = ((JSONObject) answer.get()).getJSONObject("data");
        // data.count is the comment total, checked alongside the first comment's content.
        assertEquals(1, data.getInt("count"));
        assertEquals("What a final!", data.getJSONArray("comments").getJSONObject(0).getString("content"));
    }

    @Test
    public void articleClickIsReportedAndCountedOnTheArticlePage() {
        // The first article on channel 1's first page supplies both the url to read and the feed
        // to report.
        ArticleFeed first = feeds("1", 0).get(0);
        // the count so far (an earlier test in this JVM may have opened the article)
        java.util.regex.Matcher reads = java.util.regex.Pattern.compile(" (\\d+) reads").matcher(page(first.url));
        assertTrue(reads.find());
        int before = Integer.parseInt(reads.group(1));
        NewsReportUtil.reportNewsClick(first, "1", 0, 0, "", 0, 0);
        // The count must rise by exactly one: with before at 4, the page must contain " 5 reads",
        // and the leading space keeps " 15 reads" from matching.
        Await.until(() -> page(first.url).contains(" " + (before + 1) + " reads"));
    }

    /**
     * Reads the whole response body as UTF-8; any IO failure fails the test.
     */
    private static String page(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the doc ids of one feed page, in the parser's order.
     */
    private static List<String> page(String channel, int loadTimes) {
        List<String> docIds = new ArrayList<>();
        for (ArticleFeed feed : feeds(channel, loadTimes)) {
            docIds.add(feed.docId);
        }
        return docIds;
    }

    /**
     * Fetches one raw page of a channel from the recommend url, then parses it as a refresh into
     * its articles.
     */
    private static List<ArticleFeed> feeds(String channel, int loadTimes) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", channel);
        params.put("loadTimes", String.valueOf(loadTimes));
        AtomicReference<String> response = new AtomicReference<>();
        HotNewsNetwork.doGet(FeedsUrls.recommendUrl, params, new StringCallback() {
            @Override
            public void onResult(String body) {
                response.set(body);
            }
        });
        // The parser needs the whole body, so this waits for the string callback.
        Await.until(() -> response.get() != null);

        ArticleParams2 articleParams = new ArticleParams2.Builder()
                .setLoadMode(0)
                .setRefreshType(0)
                .setSource(0)
                .setResponse(response.get())
                .setChannelId(channel)
                .setPendant(false)
                .build();
        // The bundle is read straight after parseResponse, so the parser must call onArticles
        // before it returns; otherwise get() is null and reading articles throws.
        AtomicReference<ArticleBundle> bundle = new AtomicReference<>();
        ArticleJsonParser.parseResponse(RuntimeEnvironment.getApplication(), articleParams, new ArticleJsonParser.ParseCallback() {
            @Override
            public void onArticles(int source, ArticleBundle articles) {
                bundle.set(articles);
            }

            // Ads in the response are dropped; only the articles are checked.
            @Override
            public void onAds(List<VivoAdItem> adItems, List<ArticleFeed> xiumiAds) {
            }
        });
        return bundle.get().articles;
    }
}
