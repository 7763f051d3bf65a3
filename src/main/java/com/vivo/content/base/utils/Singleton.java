package com.vivo.content.base.utils;

public abstract class Singleton {
}
