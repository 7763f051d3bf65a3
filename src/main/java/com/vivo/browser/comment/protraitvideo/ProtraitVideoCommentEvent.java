/*
 * Event carrying a comment action and an untyped payload; both are fixed at construction, and
 * receivers must cast data to the type that goes with the action.
 */
package com.vivo.browser.comment.protraitvideo;

public class ProtraitVideoCommentEvent {

    private ProtraitVideoCommentEvent.Action       action;
    private Object                data;


    public ProtraitVideoCommentEvent(Action action, Object data) {
        this.action = action;
        this.data = data;
    }

    public enum Action {
        REPLY_COMMENT, REPLY_REPLY, DEL_COMMENT_SUC, ON_COMMENT_DATA_READY, INCRESE_COMMENT_COUNT, DECRESE_COMMENT_COUNT, ON_COMMENT_LIST_READY, UPDATE_REPLY_COUNT
    }

    public Action getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
