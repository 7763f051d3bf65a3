/*
 * Callback reporting that a fragment's item was checked or unchecked.
 */
package com.vivo.news.base.ui.proxy;

import com.vivo.news.base.ui.fragment.BaseFragment;

public interface SelectionCallback {
    void onItemChecked(BaseFragment fragment, boolean checked);
}
