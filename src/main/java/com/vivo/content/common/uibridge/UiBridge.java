/*
 * Contract tying a page to its Tab and Ui; it opens OpenData pages and fragments at a level, and
 * releases or destroys itself.
 */
package com.vivo.content.common.uibridge;

import com.vivo.content.common.uibridge.fragment.AbstractImmersiveFragment;

public interface UiBridge {
    void release();

    Tab getTab();

    void setUrl(String url);

    Ui getUi();

    void openFragment(AbstractImmersiveFragment fragment, int level);

    void openPage(OpenData params);

    void setFullScreen(boolean fullScreen);

    void openArea(String area);

    void destroy();
}
