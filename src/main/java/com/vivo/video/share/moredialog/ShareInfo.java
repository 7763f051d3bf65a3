/*
 * Holds one share target: its package, label, icon, explicit share intent and app-settings intent.
 */
package com.vivo.video.share.moredialog;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 分享信息
 */
public class ShareInfo {

    public String packageName;
    public String label;
    public Drawable icon;
    public Intent shareIntent;
    public Intent settingsIntent;
}
