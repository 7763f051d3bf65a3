/*
 * Carries one UpNewsBean in a public field set at construction.
 */
package com.vivo.browser.ui.module.follow.events;

import com.vivo.browser.ui.module.follow.bean.UpNewsBean;

public class FollowUpEvent {
    public UpNewsBean upInfo;

    public FollowUpEvent(UpNewsBean upInfo) {
        this.upInfo = upInfo;
    }
}
