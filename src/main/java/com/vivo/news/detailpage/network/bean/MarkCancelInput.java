/*
 * Request body for removing a collection mark. create wraps one document id into a JSON array
 * string such as ["abc::1"] and stores it next to the caller's delete type.
 */
package com.vivo.news.detailpage.network.bean;

import android.support.annotation.Keep;

import com.vivo.news.base.net.JsonHelper;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MarkCancelInput {
    public static final int DELETE_ONE = 1;

    public int featureUpgrateVersion;
    public String docIdTypes;
    /**
     * 1：删除一条
     */
    public int deleteType;

    public MarkCancelInput(final String docIdTypes, final int deleteType) {
        this.docIdTypes = docIdTypes;
        this.deleteType = deleteType;
    }

    /**
     * The "::1" suffix always comes from DELETE_ONE, whatever deleteType is passed; that argument
     * only fills the deleteType field.
     */
    public static MarkCancelInput create(String docId, int deleteType) {
        List<String> requests = new ArrayList<>();
        requests.add(docId + "::" + DELETE_ONE);
        return new MarkCancelInput(JsonHelper.toJson(requests), deleteType);
    }

}
