/*
 * Callback that receives the BulletItem being dismissed.
 */
package com.vivo.video.online.bullet.callback;

import com.vivo.video.online.bullet.view.BulletItem;

public interface BulletDismissListener {
    void onDismiss(BulletItem item);
}
