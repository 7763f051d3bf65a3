/*
 * Robolectric tests of the profile setup dialog that the Mine tab shows for accounts without a
 * profile, backed by the local content server started once per class. Most tests host MineFragment
 * in a bare FragmentActivity through showMine; the first goes through MainActivity and its Mine
 * tab instead. The dialog is found by its PERSONAL_SETTING_DIALOG tag, the avatar picker's list by
 * walking the latest dialog's views with find, and on-screen text by the recursive shows. Taps on
 * picker rows are followed by looper idling before their effect is checked.
 */
package com.vivo.news.mine;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.Seen;
import com.vivo.news.TestAccount;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.news.mine.account.widget.ClipImageActivity;
import com.vivo.video.online.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The profile dialog suggests a random name and avatar from the server, and saving syncs them to the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    /** Signs in and shows Mine in a plain host, its tab selected as the main page's pager tells its fragment. */
    private static MineFragment showMine(String openId) {
        // Signs in before the fragment is created and hosted.
        TestAccount.signIn(openId);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment(() -> { });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.setUserVisibleHint(true);
        return mine;
    }

    private static void await(BooleanSupplier done) {
        Await.until(done, Duration.ofMillis(50));
    }

    /**
     * Depth-first search that returns the first view of the given type. It checks the view itself
     * before its children, in child order, and returns null when nothing matches; a view that is
     * not a ViewGroup has no children to search. The picker dialogs use it to reach their
     * ListView, which has no id.
     */
    private static <T extends android.view.View> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPictureChosenForTheAvatarOpensTheClipScreen() throws IOException {
        TestAccount.signIn("u-avatar");
        // Permissions are granted and both first-run flags set before MainActivity is built, so
        // its startup finds them already done.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four seconds of looper time let the main page's startup settle before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.tap(seen(main.findViewById(R.id.hotnews_tab_mine)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // an account that has not set its profile gets the dialog when the tab shows
        await(() -> main.getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG");
        // The camera icon opens the avatar picker dialog.
        Screens.tap(seen(dialog.getView().findViewById(R.id.iv_camera)));
        shadowOf(Looper.getMainLooper()).idle();
        // the picker's first choice is the album
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        Screens.tap(seen(choices.getChildAt(0)));
        // the list clicks its row once the row's pressed state has shown (64 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Choosing the album must start an ACTION_PICK activity for result.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = File.createTempFile("avatar", ".png");
        // The pick's result is a new temp file's file URI, returned as RESULT_OK to the pick
        // intent.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent clip = shadowOf(main).getNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("file://" + picture.getPath(), clip.getStringExtra("imageUri"));

        // the clip page opens with its title
        ClipImageActivity page = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(seen(page.findViewById(R.id.title_view_new)), page.getString(R.string.clip_image)));
    }

    /** The album picked before storage is allowed asks for it; once the reader allows it, the gallery opens. */
    @Test
    public void theAlbumOpensOnceStorageIsAllowed() {
        // No permissions are granted in this test, so choosing the album later has to ask for
        // storage.
        MineFragment mine = showMine("u-album");
        FragmentActivity host = mine.getActivity();
        await(() -> host.getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG");
        // This test opens the picker from the dialog's avatar view rather than from the camera
        // icon.
        Screens.tap(seen(dialog.getView().findViewById(R.id.personal_dialog_avatar)));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(seen(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).getChildAt(0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the system asks for storage, and the reader allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every asked
        // permission reads as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        // The result goes straight to the host's callback. After it, the album must start
        // ACTION_PICK.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertEquals(Intent.ACTION_PICK, shadowOf(host).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void randomNameSavedFromTheDialogIsTheAccountsName() throws IOException {
        MineFragment mine = showMine("u-profile");
        FragmentActivity host = mine.getActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // an account that has not set its profile gets the dialog when the tab shows
        await(() -> host.getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG");
        // The dialog must be showing, not only added to the fragment manager.
        assertTrue(dialog.getDialog().isShowing());
        EditText name = dialog.getView().findViewById(R.id.et_edit_personal_name);
        // the dialog opens with a suggestion, and "another one" asks for the next
        await(() -> name.getHint() != null && name.getHint().toString().startsWith("Reader "));
        // The first suggestion is kept so the refresh can be shown to change it.
        String first = Seen.whole(name).getHint().toString();
        Screens.tap(seen(dialog.getView().findViewById(R.id.tv_refresh_random_Info)));
        // Waits for a hint that still starts with Reader but differs from the first one.
        await(() -> name.getHint().toString().startsWith("Reader ") && !first.contentEquals(name.getHint()));
        String suggested = name.getHint().toString();

        // the avatar offers the album, the camera and cancel
        Screens.tap(seen(dialog.getView().findViewById(R.id.personal_dialog_avatar)));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // Only the album label is checked; the picker is then dismissed before saving.
        assertTrue(shows(picker.getWindow().getDecorView(), host.getString(R.string.personal_info_avatar_album)));
        picker.dismiss();

        TextView save = seen(dialog.getView().findViewById(R.id.tv_save_personal_info));
        // Save's label must match its string resource.
        assertEquals(host.getString(R.string.personal_info_save), save.getText().toString());
        Screens.tap(save);
        TextView shown = mine.getView().findViewById(R.id.my_user_name_login_tv);
        // The suggestion was only ever a hint and never typed, so saving with an empty field must
        // put the suggestion into Mine's name label.
        await(() -> suggested.contentEquals(shown.getText()));
        // Reads this account's user info from the content server, using the base URL in the
        // content.server system property. The JSON must carry the suggested nickname.
        try (InputStream in = new URL(System.getProperty("content.server")
                + "/api.portal-cn.example/client/userInfo.do?openid=u-profile").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"nickname\":\"" + suggested + "\""));
        }
        assertEquals(suggested, shown.getText().toString());
    }

    /** A save that keeps the name (the field touched and left empty) leaves Mine showing that name, beside the account's avatar. */
    @Test
    public void aSaveThatKeepsTheNameLeavesItShownOnMine() {
        // The account has a profile name on the server, Local reader, and Mine's label must show
        // it before the dialog is used.
        MineFragment mine = showMine("u-keep");
        FragmentActivity host = mine.getActivity();
        TextView shown = mine.getView().findViewById(R.id.my_user_name_login_tv);
        await(() -> host.getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG") != null
                && "Local reader".contentEquals(shown.getText()));
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG");
        EditText name = dialog.getView().findViewById(R.id.et_edit_personal_name);
        await(() -> name.getHint() != null && name.getHint().toString().startsWith("Reader "));
        // Tapping the field without typing leaves it empty, so the save below keeps the existing
        // name.
        Screens.tap(seen(name));
        Screens.tap(seen(dialog.getView().findViewById(R.id.tv_save_personal_info)));
        // The dialog must leave the fragment manager, and the label must still read the kept name
        // rather than the suggested hint.
        await(() -> !dialog.isAdded());
        assertEquals("Local reader", seen(shown).getText().toString());
        // the account's avatar, once the server's wide picture is loaded, fills its whole circle
        ImageView avatar = seen(mine.getView().findViewById(R.id.my_user_pic_login_civ));
        await(() -> avatar.getDrawable() instanceof BitmapDrawable);
        RectF drawn = new RectF(avatar.getDrawable().getBounds());
        // The drawable's bounds are mapped through the image matrix into view coordinates. The
        // result must cover the whole view from 0,0 to its width and height, so a wide picture is
        // scaled to fill the view rather than to fit inside it.
        avatar.getImageMatrix().mapRect(drawn);
        assertTrue(drawn + " in " + avatar.getWidth() + "x" + avatar.getHeight(), drawn.contains(0, 0, avatar.getWidth(), avatar.getHeight()));
    }

    /**
     * Recursive search for a shown TextView whose text equals the given string. contentEquals
     * compares characters only, so the TextView's CharSequence type does not matter. Returns false
     * when no view in the tree matches.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
