package com.vivo.browser.comment.utils;

public class ReplyLikeCache {
}
