/* Stand-in for the account SDK's sign-in service. No account server exists here: a sign-in started
 * by the app creates a local account, kept in the app's preferences, and the account queries answer
 * from it; registered listeners hear of each change. */
package com.evmerel.account.sdk;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class d_2 {

    static final String ACCOUNT_TYPE = "com.evmerel.account";
    private static final String PREFS = "local_account";
    private static d_2 instance;

    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<g> accountsListeners = new CopyOnWriteArrayList<>();
    private final List<f> changeListeners = new CopyOnWriteArrayList<>();
    private final List<h> verifyListeners = new CopyOnWriteArrayList<>();

    private d_2(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2(context);
        }
        return instance;
    }

    /** Whether an account is signed in. */
    public boolean a() {
        return prefs.contains("openid");
    }

    public void a(g listener, boolean notifyNow) {
        if (listener != null && !accountsListeners.contains(listener)) {
            accountsListeners.add(listener);
            if (notifyNow) {
                listener.a(accounts());
            }
        }
    }

    public void a(f listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void a(h listener) {
        if (listener != null && !verifyListeners.contains(listener)) {
            verifyListeners.add(listener);
        }
    }

    public void b(h listener) {
        verifyListeners.remove(listener);
    }

    /** Sign-in: creates the local account and tells the listeners. */
    public void a(String packageName, String from, String loginType, Activity activity) {
        if (!a()) {
            String openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit()
                    .putString("openid", openId)
                    .putString("token", UUID.randomUUID().toString().replace("-", ""))
                    .putString("uuid", UUID.randomUUID().toString())
                    .putString("name", "user" + openId.substring(0, 6))
                    .apply();
        }
        notifyChanged();
    }

    /** Password verification of the signed-in account; "-1" is the answer for a verified one. */
    public void a(int verifyType, String packageName, Activity activity, Object extra) {
        final String result = a() ? "{\"a\":\"-1\"}" : "{\"a\":\"0\"}";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (h listener : verifyListeners) {
                    listener.a(result);
                }
            }
        });
    }

    /** Signing out clears the local account. */
    public void signOut() {
        prefs.edit().clear().apply();
        notifyChanged();
    }

    /** The account page; there is none here. */
    public void toVivoAccount(Activity activity) {
    }

    public String b() {
        return prefs.getString("name", null);
    }

    public String c() {
        return prefs.getString("uuid", null);
    }

    public String d() {
        return prefs.getString("token", null);
    }

    public String e() {
        return prefs.getString("phone", null);
    }

    public String f() {
        return prefs.getString("email", null);
    }

    public String g() {
        return prefs.getString("openid", null);
    }

    /** The phone number in clear. */
    public String a(boolean decrypted) {
        return e();
    }

    /** The email in clear. */
    public String b(boolean decrypted) {
        return f();
    }

    private Account[] accounts() {
        return a() ? new Account[]{new Account(b(), ACCOUNT_TYPE)} : new Account[0];
    }

    private void notifyChanged() {
        final Account[] accounts = accounts();
        final String name = b();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (g listener : accountsListeners) {
                    listener.a(accounts);
                }
                for (f listener : changeListeners) {
                    listener.a(name);
                }
            }
        });
    }
}
