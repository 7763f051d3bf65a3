package com.vivo.video.netlibrary;

import java.util.Map;

/** Gives the common parameters added to every request. */
public interface IParamsFetcher {
    Map<String, String> getParams();
}
