package com.vivo.news.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.TestAccount;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Job 69: the profile dialog suggests a random name and avatar from the server, and saving syncs them to the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    private static void await(BooleanSupplier done) {
        Await.until(done, Duration.ofMillis(50));
    }

    @Test
    public void randomNameSavedFromTheDialogIsTheAccountsName() throws IOException {
        TestAccount.signIn("u-profile");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment(() -> { });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // the tab is selected, as the main page's pager tells its fragment
        mine.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // an account that has not set its profile gets the dialog when the tab shows
        await(() -> host.getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG");
        assertTrue(dialog.getDialog().isShowing());
        EditText name = dialog.getView().findViewById(R.id.et_edit_personal_name);
        // the dialog opens with a suggestion, and "another one" asks for the next
        await(() -> name.getHint() != null && name.getHint().toString().startsWith("Reader "));
        String first = name.getHint().toString();
        dialog.getView().findViewById(R.id.tv_refresh_random_Info).performClick();
        await(() -> name.getHint().toString().startsWith("Reader ") && !first.contentEquals(name.getHint()));
        String suggested = name.getHint().toString();

        dialog.getView().findViewById(R.id.tv_save_personal_info).performClick();
        TextView shown = mine.getView().findViewById(R.id.my_user_name_login_tv);
        await(() -> suggested.contentEquals(shown.getText()));
        try (InputStream in = new URL(System.getProperty("content.server")
                + "/api.portal-cn.example/client/userInfo.do?openid=u-profile").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"nickname\":\"" + suggested + "\""));
        }
        assertEquals(suggested, shown.getText().toString());
    }
}
