/*
 * Exercises the follow and like calls against the local content server, which is started once per
 * class, using readers signed in through CommentApiTest. Every answer arrives through a callback,
 * which stores it in an AtomicReference. The await method polls that reference while running the
 * main looper, and it fails after fifteen seconds. The Presenter stub lets one anonymous object
 * serve both the followed-list loader and the recommend loader. The last test relies on
 * storeFollow signing in before it caches, so each stored follow belongs to the reader who was
 * signed in at that moment.
 */
package com.vivo.browser.ui.module.follow.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.browser.comment.CommentApiTest;
import com.vivo.browser.ui.module.approval.ApprovalItem;
import com.vivo.browser.ui.module.approval.ApprovalManager;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.db.UpsDbOperateHelper;
import com.vivo.browser.ui.module.follow.loader.FollowedDataLoader;
import com.vivo.browser.ui.module.follow.loader2.FollowListLoader;
import com.vivo.browser.ui.module.follow.loader2.RecommendListLoader;
import com.vivo.browser.ui.module.follow.presenter.FollowedUpPresenter;
import com.vivo.browser.ui.module.follow.presenter.RecommendPresenter;
import com.vivo.localserver.ContentServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Following an author and liking an article as the article page does, then the followed authors,
 * the recommended ones and the followed authors' news as their loaders read them from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @After
    public void leave() {
        // Signing out after each test makes the next test's signIn start from no reader.
        CommentApiTest.signOut();
    }

    /**
     * Each pass runs the main-looper tasks that are due, so callbacks posted to the main thread
     * can fire. An interrupt is rethrown as an AssertionError because this method declares no
     * checked exceptions.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the reader in and stores one followed author for them, as the followed-authors list caches it. */
    private static void storeFollow(String reader, String uid, String name) {
        // The reader must be signed in first, so the cached author is stored under this reader.
        CommentApiTest.signIn(reader);
        UpInfo up = new UpInfo();
        up.uid = uid;
        up.uname = name;
        // The database write happens later, so this waits until the query returns at least one
        // row.
        UpsFollowedModel.getInstance().cacheUps(new ArrayList<>(java.util.Collections.singletonList(up)), true);
        await(() -> !UpsDbOperateHelper.queryUpInfos().isEmpty());
    }

    private static List<String> uids(List<UpInfo> ups) {
        List<String> uids = new ArrayList<>();
        for (UpInfo up : ups) {
            uids.add(up.uid);
        }
        return uids;
    }

    /**
     * No-op bodies for the lifecycle methods of both presenter interfaces. Each anonymous subclass
     * then supplies only showUps and showRecommendUps, which are all that remain abstract.
     */
    private abstract static class Presenter implements FollowedUpPresenter, RecommendPresenter {
        @Override public void onShow() { }
        @Override public void onHide() { }
        @Override public void refresh() { }
        @Override public void onAttach() { }
        @Override public void onDetach() { }
        @Override public void followUp(UpInfo info) { }
        @Override public void onLoadError() { }
    }

    @Test
    public void aFollowedAuthorIsListedWithItsNewsAndLeavesTheRecommendations() {
        CommentApiTest.signIn("reader-5");
        AtomicReference<Integer> code = new AtomicReference<>();
        FollowNetModel.getInstance().attentionUp("u1", "Field Notes", 1, 0, new FollowNetModel.AttentionCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(int errorCode, UpInfo upInfo) {
                // Records the error code; the test expects 0 after following u1.
                code.set(errorCode);
            }
        });
        await(() -> code.get() != null);
        assertEquals(0, (int) code.get());

        AtomicReference<List<UpInfo>> followed = new AtomicReference<>();
        AtomicReference<List<UpInfo>> recommended = new AtomicReference<>();
        Presenter presenter = new Presenter() {
            @Override
            public void showUps(List<UpInfo> upInfos) {
                followed.set(upInfos);
            }

            @Override
            public void showRecommendUps(List<UpInfo> upInfos) {
                recommended.set(upInfos);
            }
        };
        // Both loaders share one presenter, and each fills its own reference. The wait below needs
        // both lists, in either order.
        new FollowListLoader(presenter).loadUps(0, 20);
        new RecommendListLoader(presenter).loadRecommend();
        await(() -> followed.get() != null && recommended.get() != null);
        // The followed list is exactly u1, and the recommendations must no longer offer u1.
        assertEquals(java.util.Collections.singletonList("u1"), uids(followed.get()));
        assertFalse(uids(recommended.get()).contains("u1"));

        // the followed-authors channel's news
        AtomicReference<List<UpNewsBean>> news = new AtomicReference<>();
        new FollowedDataLoader().loadData(true, new FollowedDataLoader.UpsLoadCallback() {
            @Override
            public void onUpsLoaded(List<UpInfo> ups) {
            }

            @Override
            public void onArticlesResult(List<UpNewsBean> articles, boolean needAppendHistoryLabel, int result) {
                // A result with null articles is skipped, so the wait below only ends on an actual
                // list.
                if (articles != null) {
                    news.set(articles);
                }
            }
        });
        await(() -> news.get() != null);
        List<String> docIds = new ArrayList<>();
        for (UpNewsBean bean : news.get()) {
            docIds.add(bean.docId);
        }
        // The server's news for the followed author comes back in this order.
        assertEquals(java.util.Arrays.asList("a3", "a6", "a9"), docIds);
    }

    @Test
    public void aLikedArticleIsCountedOnTheServer() {
        CommentApiTest.signIn("reader-6");
        AtomicReference<String> answer = new AtomicReference<>();
        ApprovalManager.getInstance().report(true, new ApprovalItem("a2", "Cup", "", 2, 0, ""), new ApprovalManager.ApprovalCallback() {
            @Override
            public void onSuccess() {
                answer.set("ok");
            }

            @Override
            public void onFailure(String code) {
                // The failure code is kept in the answer, so a failed assertion shows it.
                answer.set("failed " + code);
            }
        });
        await(() -> answer.get() != null);
        assertEquals("ok", answer.get());
    }

    @Test
    public void aReaderWhoFollowsNoOneLeavesAnotherReadersStoredFollows() {
        storeFollow("reader-7", "u7", "Author 7");

        // another reader on the same phone, whose stored follow the server no longer lists, opens the followed-authors channel
        storeFollow("reader-8", "u8", "Author 8");
        AtomicReference<List<UpInfo>> followed = new AtomicReference<>();
        // The method reference stores the loaded ups list that the callback receives.
        new FollowedDataLoader().loadData(true, followed::set);
        // For reader-8 the server lists no follows, so the wait ends only once the stored u8 row
        // has been dropped as well.
        await(() -> followed.get() != null && UpsDbOperateHelper.queryUpInfos().isEmpty());
        assertTrue(followed.get().isEmpty());

        CommentApiTest.signIn("reader-7");
        // Signing back in as reader-7 shows that reader's stored u7 row is still there, so the
        // clear for reader-8 left reader-7's rows untouched.
        assertEquals(java.util.Collections.singletonList("u7"), uids(UpsDbOperateHelper.queryUpInfos()));
    }
}
