/*
 * Application class handed to Tinker with every feature enabled, naming App as the real
 * application, and exposing a static Context for other classes.
 */
package com.cylevia.aijiati;

import android.content.Context;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * The manifest's Application: Tinker creates App from its name and forwards the lifecycle to it.
 */
public class MyApp extends TinkerApplication {

    public static Context mContext;

    public MyApp() {
        super(TINKER_ENABLE_ALL, "com.cylevia.aijiati.App");
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so code run during that call can already read mContext.
        mContext = this;
        super.onCreate();
    }
}
