package com.vivo.browser.ui.module.follow.channel;

public class FollowChannelFragment {
}
