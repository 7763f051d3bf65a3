/*
 * Carries a single int event type; setType returns this so calls can chain.
 */
package com.vivo.browser.event;

/**
 * Up页面js发出的事件
 */
public class UpPageJsEvent {

	private int type;

	@UpPageEventType
	public int getType() {
		return type;
	}

	public UpPageJsEvent setType(@UpPageEventType int type) {
		this.type = type;
		return this;
	}

	@interface UpPageEventType {
	}

}
