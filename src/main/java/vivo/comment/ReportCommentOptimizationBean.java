/*
 * Holds a content id, name and source for Gson, with contentId written and read under the JSON key
 * content_id while the other two keep their field names.
 */
package vivo.comment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ReportCommentOptimizationBean {

    @SerializedName(value = "content_id")
    public String contentId;

    public String name;

    public String src;

}
