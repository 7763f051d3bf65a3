package com.vivo.video.online.model;

public class PlayerModelFactory {
}
