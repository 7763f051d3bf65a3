package com.vivo.video.baselibrary.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names of the repository's load modes.
 */
public interface IRepository {

    /** The cache mode (or request code) a repository load is made with. */
    @Retention(RetentionPolicy.SOURCE)
    @interface CacheMode {
    }
}
