package com.vivo.video.online.net.output;

public class OnlineSearchAssociateOutput {
}
