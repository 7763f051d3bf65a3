/*
 * Holds the comment module's shared preference store, which is created once with SkinDrawables'
 * context when the interface is first initialized.
 */
package com.vivo.browser.comment.prefs;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public interface CommentPrefs {
    SharedPreferenceHelper sharedPreferences = SharedPreferenceFactory.create(SkinDrawables.getContext(), "browser_comment_sp", 1);

    String PREFS = null;
}
