package com.vivo.video.online.shortvideo.personalized;

public class JumpToShortVideoSpecialPageEvent {
}
