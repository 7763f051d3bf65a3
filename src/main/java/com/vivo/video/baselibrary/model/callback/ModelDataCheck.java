/*
 * Boolean checks over ResponseRecord lists: a readiness flag, a single-list check, a two-list
 * comparison and a validation of request items.
 */
package com.vivo.video.baselibrary.model.callback;

import com.vivo.video.baselibrary.model.ResponseRecord;

import java.util.List;

public interface ModelDataCheck {
    boolean isReady();

    boolean checkItems(List<ResponseRecord> listItems);

    boolean compareItems(List<ResponseRecord> listItems, List<ResponseRecord> items);

    boolean validateItems(List<ResponseRecord> requestItems);
}
