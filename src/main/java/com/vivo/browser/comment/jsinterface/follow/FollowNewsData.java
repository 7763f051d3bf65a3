package com.vivo.browser.comment.jsinterface.follow;

public class FollowNewsData {
}
