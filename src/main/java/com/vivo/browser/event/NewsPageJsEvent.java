/*
 * Carries an int event type and an untyped data payload; both setters return this, so they chain.
 * The nested Params pairs an enabled flag with a message, both set by its only constructor.
 */
package com.vivo.browser.event;

/**
 * News页面js发出的Event
 */
public class NewsPageJsEvent {

	private int type;
	/**
	 * Typed as Object, so a reader must cast it to whatever the type implies.
	 */
	private Object data;

	@NewsPageJsEventType
	public int getType() {
		return type;
	}

	public NewsPageJsEvent setType(@NewsPageJsEventType int type) {
		this.type = type;
		return this;
	}

	public Object getData() {
		return data;
	}

	public NewsPageJsEvent setData(Object data) {
		this.data = data;
		return this;
	}

	public static class Params {
		public boolean enabled = false;
		public String message = "";

		public Params(boolean e, String m) {
			enabled = e;
			message = m;
		}
	}

	@interface NewsPageJsEventType {
	}

}
