/*
 * Drives the comment editor dialog on a Robolectric activity against the content server, signed in
 * as a test account. One case types text and checks that the draft box holds it for the video. It
 * then closes and reopens the editor to see the draft restored, sends, and waits on the comment
 * list until the post appears and the draft is gone. The other case grants location permission,
 * sends a comment, feeds in a network location fix and checks that the common request parameters
 * carry it. Both cases show the editor with a CommentDraft under the tag "comment_edit" and idle
 * the main looper past its fade-in before reaching its views.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.vivo.news.TestAccount;
import com.vivo.news.init.network.input.CommonParamsInput;
import com.vivo.video.online.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import vivo.comment.R;
import vivo.comment.draft.DraftBoxManager;
import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.edit.model.CommentDraft;
import vivo.comment.model.Comment;
import vivo.comment.model.CommentQueryRequest;
import vivo.comment.network.input.CommentQueryInput;
import vivo.comment.network.output.CommentQueryOutput;

/**
 * A comment typed into the comment editor is kept as the video's draft until it is sent,
 * then posted and listed back from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentEditServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Test
    public void typedCommentIsKeptAsDraftThenSentAndListed() {
        TestAccount.signIn("commenter");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View editor = open(activity);
        ((EditText) editor.findViewById(R.id.edit_text)).setText("Great match");
        // Setting the text alone stores the draft under the video id; no send or close is needed.
        assertEquals("Great match", DraftBoxManager.getInstance().getDraft("v3"));

        // Closed by a tap outside the input (on the bar's blank part beside Send) and opened again, the editor shows the draft.
        Screens.tap(Screens.seen((View) editor.findViewById(R.id.send_btn).getParent()));
        // Running the main looper lets the dismissal finish before the detached check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!editor.isAttachedToWindow());
        // A new dialog instance is shown, so the restored text can only come from the draft box.
        editor = open(activity);
        EditText text = editor.findViewById(R.id.edit_text);
        assertEquals("Great match", text.getText().toString());

        Screens.tap(Screens.seen(editor.findViewById(R.id.send_btn)));
        // a page with no comments yet comes back with none (null) until the post is stored
        Await.until(() -> list("v3").getComments() != null);
        // The first comment of the first page is checked, so the new post is expected to come
        // first.
        Comment posted = list("v3").getComments().get(0);
        assertEquals("Great match", posted.getContent());
        // Sending clears the video's draft.
        assertTrue(!DraftBoxManager.getInstance().hasDraft("v3"));
    }

    @Test
    public void aLocationFoundForASentCommentGoesWithTheNextRequests() {
        TestAccount.signIn("commenter");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both location permissions are granted and the network provider is enabled, so a location
        // request can get a fix.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // a video no other case reads, as the comment is posted once the city is resolved
        CommentEditDialogFragment.newInstance(new CommentDraft("located", 1, 0, 0)).showAllowingStateLoss(activity.getSupportFragmentManager(), "comment_edit");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // The fragment is found again by the tag it was shown with.
        View editor = activity.getSupportFragmentManager().findFragmentByTag("comment_edit").getView();
        ((EditText) editor.findViewById(R.id.edit_text)).setText("Sunny here");
        Screens.tap(Screens.seen(editor.findViewById(R.id.send_btn)));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        // The fix arrives only after Send is tapped, so it reaches the code that waits on the
        // location for the sent comment.
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The area is the longitude and latitude joined by an underscore: 116.4 and 39.9 give
        // "116.4_39.9".
        assertEquals("116.4_39.9", CommonParamsInput.create().area);
    }

    /**
     * Shows the editor for v3 and returns its view once it is visible.
     */
    private static View open(FragmentActivity activity) {
        CommentEditDialogFragment dialog = CommentEditDialogFragment.newInstance(new CommentDraft("v3", 1, 0, 0));
        dialog.showAllowingStateLoss(activity.getSupportFragmentManager(), "comment_edit");
        // the editor fades in 200 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        return dialog.getView();
    }

    /**
     * Queries a video's comments through the request the app uses and waits for the output.
     */
    private static CommentQueryOutput list(String videoId) {
        return Await.item(callback -> new CommentQueryRequest().loadItem(callback, new CommentQueryInput(videoId, 1, 10)));
    }
}
