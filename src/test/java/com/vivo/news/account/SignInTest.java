/*
 * Drives a whole sign-in and sign-out from the Mine tab under Robolectric. The MineFragment is
 * hosted in a bare FragmentActivity, and a tap on its signed-out avatar leaves an add-account
 * request in the shadow AccountManager. The test then plays the system's part: it resolves and
 * binds the app's own authenticator service and hands that request to it. After that it removes
 * the account again. Both account changes reach the UI asynchronously, so each check goes through
 * await, which pumps the main looper until the expected text appears.
 */
package com.vivo.news.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.vivo.news.R;
import com.vivo.news.mine.MineFragment;
import com.vivo.video.online.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Sign in from the Mine tab, the tab shows the account's name from the server; signing out clears it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInFromTheMineTabShowsTheAccountAndSignOutClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragment gets an empty callback; the test only watches the fragment's views.
        MineFragment fragment = new MineFragment(() -> { });
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marks the fragment as visible to the user; it is added straight into the activity, not
        // through a tab pager.
        fragment.setUserVisibleHint(true);
        TextView name = fragment.getView().findViewById(R.id.my_user_name_login_tv);

        Screens.tap(Screens.seen(fragment.getView().findViewById(R.id.my_user_pic_unlogin_civ)));
        // Robolectric's AccountManager shadow records the options the tap passed to addAccount;
        // these are the same options the authenticator receives below.
        Bundle request = shadowOf(AccountManager.get(app)).getNextAddAccountOptions();
        assertEquals("com.vivo.news", request.getString("loginpkgName"));
        signInThroughTheRegisteredAuthenticator(app, request);
        // back from the sign-in page
        controller.pause().resume();
        await(() -> "Local reader".contentEquals(name.getText()));
        // the first sign-in opens the profile dialog, which asks the server for a suggested name and shows it
        TextView suggested = controller.get().getSupportFragmentManager().findFragmentByTag("PERSONAL_SETTING_DIALOG")
                .getView().findViewById(R.id.et_edit_personal_name);
        await(() -> suggested.getHint() != null && Screens.seen(suggested).getHint().length() > 0);

        // Takes the first account of this type and assumes the authenticator added one; an empty
        // array would throw here.
        Account account = AccountManager.get(app).getAccountsByType("BBKOnLineService")[0];
        AccountManager.get(app).removeAccountExplicitly(account);
        // Removing the account must bring the name back to the default string, with no sign-in
        // step.
        await(() -> app.getString(R.string.news_default_username).contentEquals(name.getText()));
        assertFalse(com.vivo.video.baselibrary.account.AccountManager.isLoggedIn());
    }

    /** The system's part: it binds the authenticator the manifest registers and hands it the request. */
    private static void signInThroughTheRegisteredAuthenticator(Application app, Bundle request) throws Exception {
        // Limiting the intent to this package makes resolveService pick the authenticator this
        // app's manifest declares, not some other app's.
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        // asSubclass throws ClassCastException if the declared service class is not a Service, so
        // a bad manifest entry fails here.
        Service service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent)
                .create().get();
        // Granted before the binder is called, so any check on the caller's permission passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // The response stub ignores results and continuations; success is judged later from the
        // Mine tab's text.
        IAccountAuthenticator.Stub.asInterface(service.onBind(intent)).addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle result) {
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int code, String message) {
                // An authenticator error fails the test with the authenticator's own message.
                throw new AssertionError(message);
            }
        }, "BBKOnLineService", null, null, request);
    }

    /**
     * Polls up to 1500 rounds, and each round drains the main looper, then sleeps 10 ms so worker
     * threads can post back: about 15 seconds plus idle time. The condition is then checked once
     * more, so a timeout fails with false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, done.getAsBoolean());
    }
}
