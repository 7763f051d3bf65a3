package com.vivo.video.online.mine.model;

public class MineDataSource {
}
