package com.vivo.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.os.Looper;

import com.vivo.browser.feeds.article.ArticleApprovalModel;

import org.robolectric.RuntimeEnvironment;

/** The account app's part of a sign-in, for tests that need one: the system account the app's account SDK reads. */
public final class TestAccount {

    private TestAccount() {
    }

    /**
     * The feed side's account (com.vivo.content.common.account) reads a new sign-in when a page
     * such as the article page registers with it; the account app's change broadcast, which would
     * tell it at once, has no stand-in here. So an article page is opened after the sign-in.
     */
    public static void signIn(String openId) {
        Bundle data = new Bundle();
        data.putString("openid", openId);
        data.putString("vivoToken", "token-" + openId);
        data.putString("uuid", "uuid-" + openId);
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account("reader " + openId, "BBKOnLineService"), null, data);
        shadowOf(Looper.getMainLooper()).idle();
        ArticleApprovalModel.getInstance().registerAccountListener();
        assertTrue(com.vivo.video.baselibrary.account.AccountManager.isLoggedIn());
    }
}
