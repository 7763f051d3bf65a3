/*
 * Base class whose two methods throw IllegalStateException unless a subclass overrides them.
 * transformList takes and returns a list of T. transform takes one item plus an extra object.
 */
package com.vivo.video.online.model;

import java.util.List;

/**
 *
 * 转换接口
 */

public abstract class Transformer<T> {

    /**
     * 针对这个类型item的转换
     */
    public List<T> transformList(List<T> items) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    /**
     * 针对特殊情况重写该方法
     */
    public T transform(T item, Object object) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }
}
