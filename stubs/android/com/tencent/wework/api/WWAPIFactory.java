/*
 * Stand-in for the WeCom SDK (a sign-in service, not served here; the WeCom app is not on this
 * machine). The API looks the WeCom app up by its package; without it, as here, it is not
 * installed and a sent message goes nowhere: sendMessage answers false and no response comes,
 * as the SDK does without the app.
 */
package com.tencent.wework.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.wework.api.model.BaseMessage;

public class WWAPIFactory {
    private static final String WEWORK_PACKAGE = "com.tencent.wework";

    public static IWWAPI createWWAPI(final Context context) {
        return new IWWAPI() {
            private String schema;

            @Override
            public boolean registerApp(String schema) {
                this.schema = schema;
                return true;
            }

            @Override
            public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
                if (!isWWAppInstalled()) {
                    return false;
                }
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(WEWORK_PACKAGE);
                intent.putExtra("schema", schema);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean isWWAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEWORK_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void detach() {
                schema = null;
            }
        };
    }
}
