package com.vivo.video.uploader.ugcuploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.Screens;
import com.vivo.video.online.interest.network.InterestUrlConfig;
import com.vivo.video.online.interest.network.input.InterestAddInput;
import com.vivo.video.online.interest.network.output.InterestAddOutput;
import com.vivo.video.online.widget.TabsScrollView;
import com.vivo.video.share.PersonalWorkDeleteDialogFragment;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.ugcuploader.activity.AttentionAndFansActivity;
import com.vivo.video.uploader.ugcuploader.activity.UgcUploaderActivity;
import com.vivo.video.uploader.ugcuploader.bean.PersonalDetailBean;
import com.vivo.video.uploader.ugcuploader.net.PersonalDetailRequest;
import com.vivo.video.uploader.ugcuploader.net.UserDetailInput;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import vivo.comment.recyclerview.base.BaseCommentItemDelegate;

/**
 * A commenter's avatar opens the UGC page of that user and its fans; on their own page a
 * user sees whom they follow, opens one of them from its row, and deletes a video of their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UgcUserPageTest {

    private static final String VIEWER = "viewer-61";

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void start() {
        Screens.startNetwork();
        Screens.signIn(VIEWER);
    }

    @After
    public void close() {
        Screens.closeAll();
        Screens.signOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userPagesShowTheUserAndOwnVideoIsDeleted() {
        // the video module's image engine, which the app's start installs (ImageLoaderInitTask)
        com.vivo.video.baselibrary.imageloader.ImageLoader.getInstance().init(RuntimeEnvironment.getApplication(), new com.vivo.video.export.image.GlideImageLoader());
        follow(InterestUrlConfig.subscribeConfig);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            BaseCommentItemDelegate.openUploaderPage("u2", "comment", host);
            UgcUploaderActivity other = (UgcUploaderActivity) opened(started());
            assertTrue(Screens.shows(other, "Highlights from local sports."));
            Screens.seen(other.findViewById(R.id.uploader_desc));
            // another user's page offers its follow button
            Screens.seen(other.findViewById(R.id.uploader_detail_interest_view));
            // the tab bar's first tab starts on the screen, not past its left edge
            int[] at = new int[2];
            Screens.seen(((TabsScrollView) other.findViewById(R.id.tab)).getTabTextView(0)).getLocationOnScreen(at);
            assertTrue(at[0] >= 0);
            Screens.tap(Screens.seen(other.findViewById(R.id.uploader_fans_count)));
            AttentionAndFansActivity fans = (AttentionAndFansActivity) opened(started());
            // the viewer is the fan: the list shows the viewer's own row
            assertTrue(Screens.shows(fans, "Fans"));
            // back and title on top, the tabs below them and the pages below the tabs
            View title = Screens.seen(fans.findViewById(R.id.title_text));
            View tabs = Screens.seen(fans.findViewById(R.id.tabs_view));
            Screens.seen(fans.findViewById(R.id.iv_back));
            assertTrue(tabs.getTop() >= title.getBottom()
                    && Screens.seen(fans.findViewById(R.id.view_pager)).getTop() >= tabs.getBottom());
            RecyclerView list = fans.findViewById(R.id.recycler_view);
            Screens.until(() -> ownRow(list) != null);
            // the own row's avatar is drawn round too
            assertTrue(Screens.round(ownRow(list).findViewById(R.id.user_icon)));

            // the own row tapped opens the own page, which offers no follow button for oneself
            Screens.tap(Screens.seen(ownRow(list)));
            UgcUploaderActivity page = (UgcUploaderActivity) opened(started());
            assertTrue(Screens.shows(page, "Local reader"));
            assertFalse(page.findViewById(R.id.uploader_detail_interest_view).isShown());
            Screens.tap(Screens.seen(page.findViewById(R.id.uploader_follow_count)));
            AttentionAndFansActivity follows = (AttentionAndFansActivity) opened(started());
            assertTrue(Screens.shows(follows, "Match Day"));
            // the followed uploader's row: the avatar, then the name, then the follow button at the row's end
            TextView name = Screens.seen(Screens.text(follows.getWindow().getDecorView(), "Match Day"));
            View row = name;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            Rect icon = new Rect(), text = new Rect(), button = new Rect(), whole = new Rect();
            Screens.seen(row.findViewById(R.id.user_icon)).getGlobalVisibleRect(icon);
            name.getGlobalVisibleRect(text);
            Screens.seen(row.findViewById(R.id.attention_interest)).getGlobalVisibleRect(button);
            row.getGlobalVisibleRect(whole);
            assertTrue(icon.right <= text.left && text.right <= button.left && whole.right - button.right < whole.width() / 8);
            // its avatar, the server's wide picture, drawn round in its 48 dp square: the picture at its edges' middles, not at its corner
            assertTrue(Screens.round(row.findViewById(R.id.user_icon)));
            // a tap on the row opens the uploader's page
            Screens.tap(row);
            UgcUploaderActivity followed = (UgcUploaderActivity) opened(started());
            assertTrue(Screens.shows(followed, "Match Day"));
            assertEquals("Match Day", Screens.<TextView>seen(followed.findViewById(R.id.uploader_name)).getText().toString());
        } finally {
            follow(InterestUrlConfig.unsubscribeConfig);
        }

        // the own video (not a small one, so not on the Videos tab) counts its 2 likes toward the user's until deleted
        assertEquals(2, ownDetail().videoLikedNum);
        FragmentActivity own = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalWorkDeleteDialogFragment.newInstance(null, "w1")
                .show(own.getSupportFragmentManager(), "PersonalWorkDeleteDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(Screens.seen(own.getSupportFragmentManager().findFragmentByTag("PersonalWorkDeleteDialogFragment").getView()
                .findViewById(com.vivo.video.share.R.id.dialog_btn_confirm)));
        Screens.until(() -> own.getSupportFragmentManager().findFragmentByTag("PersonalWorkDeleteDialogFragment") == null);
        assertEquals(0, ownDetail().videoLikedNum);
    }

    /** The row of the list that is the signed-in user's own, as the list shows it. */
    private static android.view.View ownRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.user_to_mine) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Intent started() {
        AtomicReference<Intent> next = new AtomicReference<>();
        Screens.until(() -> next.updateAndGet(i -> i != null ? i
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next.get();
    }

    private static android.app.Activity opened(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> type =
                    (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static PersonalDetailBean ownDetail() {
        UserDetailInput input = new UserDetailInput();
        input.setUploaderId(VIEWER);
        return Await.item(callback -> new PersonalDetailRequest(1).loadItem(callback, input));
    }

    private static void follow(UrlConfig config) {
        AtomicReference<Object> answer = new AtomicReference<>();
        EasyNet.startRequest(config, new InterestAddInput("u2", 1), new INetCallback<InterestAddOutput>() {
            @Override
            public void onSuccess(NetResponse<InterestAddOutput> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(NetException e) {
                answer.set(e);
            }
        });
        Await.until(() -> answer.get() != null);
    }
}
