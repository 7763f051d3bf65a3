/* Stand-in for the account app's sign-in service (the authenticator of the "BBKOnLineService"
 * accounts the account SDK reads). No account server exists here: a sign-in creates a local
 * account at once, with an openid, a uuid and a token in its user data; signing out (removing the account) clears it. */
package com.evmerel.account.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.UUID;

public class AccountAuthenticatorService extends Service {

    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    public static class Authenticator extends AbstractAccountAuthenticator {

        private final Context context;

        public Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        /** Signs in: the one local account of the type, made on the first sign-in. */
        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            AccountManager manager = AccountManager.get(context);
            Account[] accounts = manager.getAccountsByType(accountType);
            Account account;
            if (accounts.length > 0) {
                account = accounts[0];
            } else {
                String openId = UUID.randomUUID().toString().replace("-", "");
                account = new Account("reader" + openId.substring(0, 6), accountType);
                Bundle data = new Bundle();
                data.putString("openid", openId);
                data.putString("uuid", UUID.randomUUID().toString());
                // the SDK reads it from here and keeps it as the account's auth token
                data.putString("vivoToken", UUID.randomUUID().toString().replace("-", ""));
                manager.addAccountExplicitly(account, null, data);
            }
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            return result;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        /** The token kept at sign-in. */
        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, AccountManager.get(context).peekAuthToken(account, authTokenType));
            return result;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return authTokenType;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
