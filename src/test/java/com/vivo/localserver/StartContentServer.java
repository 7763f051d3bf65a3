package com.vivo.localserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the content server before the first test of the run, so that every URL holder the tests
 * load reads its address, whichever test class loads it first (Surefire's "listener" property).
 */
public class StartContentServer extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        ContentServer.start();
    }
}
