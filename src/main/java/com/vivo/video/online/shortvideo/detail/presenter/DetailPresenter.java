package com.vivo.video.online.shortvideo.detail.presenter;

public interface DetailPresenter {
}
