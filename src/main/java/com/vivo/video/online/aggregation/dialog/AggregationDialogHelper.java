/*
 * Static helpers for the aggregation dialogs: one shows a given popup view as a modal custom
 * popup, the other opens the collection page with a type passed as an extra.
 */
package com.vivo.video.online.aggregation.dialog;

import android.content.Context;
import android.os.Bundle;

import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.ui.view.popupview.PopupBuilder;

public class AggregationDialogHelper {

    public static void showPopup(Context context,
                                 AggregationPopupView popupView) {
        // The popup ignores touches outside it, closes on the back key and draws a shadow behind
        // itself.
        PopupBuilder.create(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .hasShadowBg(true)
                .asCustom(popupView)
                .show();
    }

    public static void openCollection(Context context, int type) {
        // The type is carried under the "collection_type" key for the destination page to read.
        Bundle b = new Bundle();
        b.putInt("collection_type", type);
        RouteDispatcher.routeWithExtra(context, LinkConstants.ugcMineCollectionUrl, b);
    }

}
