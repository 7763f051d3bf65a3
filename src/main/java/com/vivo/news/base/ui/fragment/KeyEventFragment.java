/*
 * A plain fragment whose key-down and back-press hooks both return false unless a subclass
 * overrides them.
 */
package com.vivo.news.base.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public class KeyEventFragment extends Fragment {

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }
}
