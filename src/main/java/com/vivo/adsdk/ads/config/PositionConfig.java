/*
 * Parses one ad position's settings from a JSON object; MediaConfig builds one per array element
 * and looks them up by positionId. parseFromJson always sets the basic fields. It sets the
 * interval fields and item offsets only when displayType is 2, and maxLoadTime only when showType
 * is 1. Otherwise those fields keep their earlier values, which for a new instance are 0 or null.
 */
package com.vivo.adsdk.ads.config;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionConfig {
    private String positionId; //广告位id
    private int displayType; //展示类型
    private int status;
    private int showType = -1; //展示样式
    private int maxLoadTime;
    private int mediaHangInterval;
    private int quickStartInterval;
    private int checkMaterialInterval; //检查物料时间间隔
    private int shadowSwitch; //阴影开关
    private int pickSecondTime;
    /**
     * Stays null unless displayType is 2 and a non-empty itemOffsets array is present.
     */
    private List<ItemOffset> itemOffsets;

    public String getPositionId() {
        return positionId;
    }

    public List<ItemOffset> getItemOffsets() {
        return itemOffsets;
    }

    public void parseFromJson(JSONObject jsonObject){
        positionId = JsonParserUtil.getString("positionId",jsonObject);
        displayType = JsonParserUtil.getInt("displayType", jsonObject);
        status = JsonParserUtil.getInt("status", jsonObject);
        showType = JsonParserUtil.getInt("showType", jsonObject);
        // A missing shadowSwitch or pickSecondTime takes the third argument as its default, 1 and
        // 10.
        shadowSwitch = JsonParserUtil.getInt("shadowSwitch", jsonObject, 1);
        pickSecondTime = JsonParserUtil.getInt("pickSecondTime", jsonObject, 10);

        if(displayType == 2){
            // These use JSONObject.optInt, so a missing or non-numeric value gives the stated
            // default: 10, 120 or 5.
            mediaHangInterval = jsonObject.optInt("mediaHangInterval", 10);
            quickStartInterval = jsonObject.optInt("quickStartInterval", 120);
            checkMaterialInterval = jsonObject.optInt("checkMaterialInterval", 5);

            JSONArray jsonArray = JsonParserUtil.getJSONArray("itemOffsets", jsonObject);
            if(jsonArray != null && jsonArray.length() > 0){
                try {
                    itemOffsets = new ArrayList<ItemOffset>();

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // getJSONObject throws JSONException for an element that is not an object;
                        // the catch then stops the loop and keeps the offsets added so far.
                        JSONObject itemOffsetJson = jsonArray.getJSONObject(i);
                        // Entries that lack type, x or y are skipped, so the list can end up
                        // shorter than the array, or even empty.
                        if(itemOffsetJson.has("type") && itemOffsetJson.has("x") && itemOffsetJson.has("y")){
                            int type = JsonParserUtil.getInt("type", itemOffsetJson, -1);
                            int x = JsonParserUtil.getInt("x", itemOffsetJson, 0);
                            int y = JsonParserUtil.getInt("y", itemOffsetJson, 0);
                            ItemOffset itemOffset = new ItemOffset();
                            itemOffset.setType(type);
                            itemOffset.setX(x);
                            itemOffset.setY(y);
                            itemOffsets.add(itemOffset);
                        }
                    }
                }catch (JSONException e){

                }
            }
        }

        if(showType == 1){
            maxLoadTime = JsonParserUtil.getInt("maxLoadTime", jsonObject);
        }
    }

    /**
     * Plain holder for one offset entry; in this code only parseFromJson fills it.
     */
    public static class ItemOffset {
        private int type;
        private int x;
        private int y;
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
        public int getX() {
            return x;
        }
        public void setX(int x) {
            this.x = x;
        }
        public int getY() {
            return y;
        }
        public void setY(int y) {
            this.y = y;
        }
    }
}
