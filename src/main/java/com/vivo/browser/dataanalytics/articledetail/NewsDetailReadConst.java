/*
 * Groups empty annotation types that tag the int and Integer parameters of the read-report calls.
 */
package com.vivo.browser.dataanalytics.articledetail;

public interface NewsDetailReadConst {

    @interface ReadFunctionFrom {
    }

    @interface ReadFunction {
    }

    @interface ReadScene {
    }

    @interface ReadAction {
    }

    @interface ReadContentType {
    }

    @interface ReadType {
    }

}
