package com.vivo.video.online.shortvideo.uploaderconfig;

public class UploaderConfigOutput {
}
