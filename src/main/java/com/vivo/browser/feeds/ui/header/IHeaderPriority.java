/*
 * Declares an empty interface holding an empty nested annotation type, Priority.
 */
package com.vivo.browser.feeds.ui.header;

public interface IHeaderPriority {
    @interface Priority {
    }
}
