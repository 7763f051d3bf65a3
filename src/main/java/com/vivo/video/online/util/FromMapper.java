package com.vivo.video.online.util;

public class FromMapper {
}
