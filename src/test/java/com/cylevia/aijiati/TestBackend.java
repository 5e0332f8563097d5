/*
 * Starts one Backend for the whole test JVM on the first call to get and publishes its base URL as
 * the aijiati.base_url system property. Later calls return the same instance.
 */
package com.cylevia.aijiati;

import java.io.IOException;

import backend.Backend;

/**
 * One backend stand-in on 127.0.0.1 for the test run; aijiati.base_url points the app at it
 * (set before Url is first read).
 */
public final class TestBackend {
    private static Backend sBackend;

    public static synchronized Backend get() {
        if (sBackend == null) {
            try {
                // Port 0 lets the OS pick a free port, so baseUrl is read only after start. An
                // IOException is rethrown unchecked, so callers' setUp methods need no throws
                // clause.
                sBackend = Backend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("aijiati.base_url", sBackend.baseUrl());
        }
        return sBackend;
    }
}
