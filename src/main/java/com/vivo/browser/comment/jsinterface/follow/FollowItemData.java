/*
 * Empty base type for APInfoBean's data field, narrowed by type into a subclass.
 */
package com.vivo.browser.comment.jsinterface.follow;

public class FollowItemData {
}
