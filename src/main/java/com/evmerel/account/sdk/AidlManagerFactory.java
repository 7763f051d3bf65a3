/*
 * Chooses, on every call, which manager handles account-change or password-verify work. When
 * RemoteSwitch is enabled it returns the remote implementations' instances; otherwise it returns
 * the base managers' own instances. Nothing is cached here, so the choice follows the switch at
 * call time.
 */
package com.evmerel.account.sdk;

import com.evmerel.account.sdk.impl.AccountChangeAidlManagerImpl;
import com.evmerel.account.sdk.impl.VerifyPwdAidlManagerImpl;
import com.evmerel.account.sdk.manager.AccountChangeAidlManager;
import com.evmerel.account.sdk.manager.VerifyPwdAidlManager;
import com.evmerel.account.sdk.util.RemoteSwitch;
import com.vivo.util.AccountLogger;

public class AidlManagerFactory {
    public static AccountChangeAidlManager createAccountChangeManager() {
        AccountLogger.verbose("AidlManagerFactory", "getAccountChangeAidlManager");
        if (RemoteSwitch.getInstance().isEnabled()) {
            return AccountChangeAidlManagerImpl.getRemoteInstance();
        }
        return AccountChangeAidlManager.getInstance();
    }

    public static VerifyPwdAidlManager createVerifyPwdManager() {
        AccountLogger.verbose("AidlManagerFactory", "getVerifyPwdAidlManager");
        if (RemoteSwitch.getInstance().isEnabled()) {
            return VerifyPwdAidlManagerImpl.getRemoteInstance();
        }
        return VerifyPwdAidlManager.getInstance();
    }
}
