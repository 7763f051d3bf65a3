/*
 * Confirmation dialog for clearing search history, built on PinkStyleDialog with the clear-history
 * string as its content.
 */
package com.vivo.video.online.search.view;

import android.view.View;

import com.vivo.video.baselibrary.ui.dialog.PinkStyleDialog;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.R;

public class SearchHistoryClearDialog extends PinkStyleDialog {
    @Override
    protected String getContent() {
        return ResourceUtils.getString(R.string.online_search_histroy_clear_content);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Runs after the base setup so the title stays hidden and only the content shows.
        titleText.setVisibility(View.GONE);
    }
}
