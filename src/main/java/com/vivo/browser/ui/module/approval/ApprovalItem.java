package com.vivo.browser.ui.module.approval;

public class ApprovalItem {
}
