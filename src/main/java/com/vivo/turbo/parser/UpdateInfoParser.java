/*
 * Parses an update-check response into a ResourceRequest when "code" is 0. The request is built
 * from the update status, the diff and full download URLs, and the old and new package hashes. Any
 * exception is counted through StatReporter, logged, and yields null.
 */
package com.vivo.turbo.parser;

import androidx.annotation.Nullable;

import com.vivo.turbo.bean.ResourceRequest;
import com.vivo.turbo.utils.JsonUtils2;
import com.vivo.turbo.utils.StatReporter;
import com.vivo.turbo.utils.TurboLogger;

import org.json.JSONObject;

public class UpdateInfoParser {

    @Nullable
    public static ResourceRequest parse(String text) {
        try {
            JSONObject responseData = new JSONObject(text);
            // A missing code defaults to -1, and any non-zero code returns null without reporting
            // a statistic.
            int code = JsonUtils2.getInt("code", responseData, -1);
            if (code == 0) {
                JSONObject dataObj = JsonUtils2.getJSONObject("data", responseData);

                // The six values are passed to ResourceRequest by position, so changing their
                // order changes which field receives each value.
                int updateStatus = JsonUtils2.getInt("updateStatus", dataObj);
                String diffSha256 = JsonUtils2.getString("diffSha256", dataObj);
                String diffDownloadUrl = JsonUtils2.getString("diffDownloadUrl", dataObj);
                String oldPackSha256 = JsonUtils2.getString("oldPackSha256", dataObj);
                String newPackSha256 = JsonUtils2.getString("newPackSha256", dataObj);
                String fullDownloadUrl = JsonUtils2.getString("fullDownloadUrl", dataObj);
                // Argument order: type, url, referer, token, title, content (see ResourceRequest).
                return new ResourceRequest(
                        updateStatus,
                        diffSha256,
                        diffDownloadUrl,
                        oldPackSha256,
                        newPackSha256,
                        fullDownloadUrl);
            }
        } catch (Exception e) {
            // Only exceptions are reported here, for example malformed JSON.
            StatReporter.report("2");
            TurboLogger.log("UpdateParser", e);
        }
        return null;
    }
}
