/*
 * Mutable wrapper around a single aggregation id string.
 */
package com.vivo.video.online.aggregation;

public class AggregationIdHolder {

    public String value;

    public AggregationIdHolder(String value) {
        this.value = value;
    }
}
