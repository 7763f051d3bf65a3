package com.vivo.browser.ui.module.follow.db;

public class UpDbHelper {
}
