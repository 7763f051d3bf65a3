package com.vivo.browser.ui.module.protraitvideo.detail.ui;

/**
 * Payload of a partial rebind of a portrait video row: which part changed.
 */
public class ListPayLoad {
    public enum Type {
        MUTABLE_INFO, NETERROR, STARTPLAY, NETWORKCHAGNE, FOLLOW_RESULT, FOLLOW_WAITING
    }

    private Type type;

    public ListPayLoad setType(Type type) {
        this.type = type;
        return this;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ListPayLoad{" + type + "}";
    }
}
