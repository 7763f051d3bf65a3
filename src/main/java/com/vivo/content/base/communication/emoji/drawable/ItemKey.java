/*
 * Holds one key/value pair with an integer weight, which starts at 0 because neither constructor
 * sets it. toString joins the three with underscores, so key a, value b and weight 3 give a_b_3,
 * and null fields print as null.
 */
package com.vivo.content.base.communication.emoji.drawable;

public class ItemKey {

    public String key;
    public String value;
    public int weight;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public ItemKey(String mKey, String mValue) {
        key = mKey;
        value = mValue;
    }

    public ItemKey() {
    }

    @Override
    public String toString() {
        return key + "_" + value + "_" + weight;
    }


}
