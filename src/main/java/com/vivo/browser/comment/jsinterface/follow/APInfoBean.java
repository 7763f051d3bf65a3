/*
 * Parses a JSON author record whose numeric type field decides which FollowItemData subclass its
 * data object becomes. parse runs two Gson passes: an outer adapter reads type, and for types 1, 2
 * and 3 a second Gson fills the bean by reflection. In that pass an inner adapter, holding the
 * captured type, picks the data class and decodes data with a plain Gson. Any other type, a
 * missing type or a non-object root yields null, as does any exception thrown while parsing, which
 * is logged.
 */
package com.vivo.browser.comment.jsinterface.follow;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.vivo.android.base.log.LogUtils;

import java.lang.reflect.Type;

public class APInfoBean {

    public @interface UpPageNewsType {
    }

    @SerializedName("authorId")
    private String authorId;
    @SerializedName("authorName")
    private String authorName;
    @SerializedName("avatar")
    private String avatar;

    @SerializedName("type")
    private int type;

    @SerializedName("pos")
    private int pos;

    @SerializedName("data")
    private FollowItemData data;

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    @UpPageNewsType
    public int getType() {
        return type;
    }

    public int getPos() {
        return pos;
    }

    public FollowItemData getData() {
        return data;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns null for null or empty input. For example, {"type":2,"data":{...}} gives a bean
     * whose data is a FollowVideoHideData, and {"type":5} gives null.
     */
    public static APInfoBean parse(String strJson) {
        if (TextUtils.isEmpty(strJson)) {
            return null;
        } else {
            try {
                return new GsonBuilder()
                        .registerTypeAdapter(APInfoBean.class, new JsonDeserializer<APInfoBean>() {
                            @Override
                            public APInfoBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                LogUtils.d("apinfobean", "get json:" + json);
                                // A JSON null type reads as 0, which falls outside 1 to 3 and so
                                // yields null; a non-numeric type makes getAsInt throw, and the
                                // catch below handles it.
                                if (json instanceof JsonObject && ((JsonObject) json).has("type")) {
                                    JsonElement typeJson = ((JsonObject) json).get("type");
                                    final int type;
                                    if (typeJson.isJsonNull()) {
                                        type = 0;
                                    } else {
                                        type = typeJson.getAsInt();
                                    }
                                    if (type == 1 || type == 3 || type == 2) {
                                        // This second builder registers no APInfoBean adapter, so
                                        // Gson fills the bean by reflection instead of calling
                                        // this deserializer again; type, the author fields and pos
                                        // come straight from the JSON.
                                        return new GsonBuilder()
                                                .registerTypeAdapter(FollowItemData.class, new JsonDeserializer<FollowItemData>() {
                                                    @Override
                                                    public FollowItemData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                                        LogUtils.d("apinfobean", " sub json:" + json);

                                                        // A plain Gson has no FollowItemData adapter, so
                                                        // decoding the concrete subclass does not re-enter
                                                        // this method.
                                                        Gson gson = new GsonBuilder().create();
                                                        Class<? extends FollowItemData> dataClass = null;
                                                        // The "type" field selects the concrete data class
                                                        switch (type) {
                                                            case 1:
                                                                dataClass = FollowArticleData.class;
                                                                break;
                                                            case 2:
                                                                dataClass = FollowVideoHideData.class;
                                                                break;
                                                            case 3:
                                                                dataClass = FollowVideoData.class;
                                                                break;
                                                        }
                                                        // On this path type is always 1, 2 or 3, so a class
                                                        // is chosen; the null check covers the switch having
                                                        // no default.
                                                        return (dataClass == null) ? null : gson.fromJson(json, dataClass);
                                                    }
                                                })
                                                .create()
                                                .fromJson(json, APInfoBean.class);
                                    }
                                }
                                return null;
                            }
                        }).create()
                        .fromJson(strJson, APInfoBean.class);
            } catch (Exception e) {
                // Malformed JSON or a failed conversion lands here, and the caller sees the same
                // null as for an empty string.
                LogUtils.w("apinfobean", "json parse error!", e);
                return null;
            }
        }
    }
}
