/*
 * Stand-in for XUpdate (update-check library, not served here). get() holds the settings that
 * the app's init sets; newBuild(context)...update() asks the IUpdateHttpService for the update
 * URL, parses the answer with the app's IUpdateParser, compares it with the installed version
 * and either asks the user to download the new one or reports an UpdateError (2004: no newer
 * version) to the failure listener.
 */
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.Map;
import java.util.TreeMap;

public class XUpdate {
    private static final XUpdate sInstance = new XUpdate();

    private final Map<String, Object> mParams = new TreeMap<>();
    private boolean mIsGet = true;
    private OnUpdateFailureListener mFailureListener;
    private IUpdateHttpService mHttpService;

    public static XUpdate get() {
        return sInstance;
    }

    /**
     * Ignored in this stub, as are isAutoMode, debug and supportSilentInstall, while XUpdate
     * applies each of these settings to its checks.
     */
    public XUpdate isWifiOnly(boolean wifiOnly) {
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        return this;
    }

    public XUpdate param(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public XUpdate debug(boolean debug) {
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mFailureListener = listener;
        return this;
    }

    public XUpdate supportSilentInstall(boolean silentInstall) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        mHttpService = httpService;
        return this;
    }

    /**
     * Does nothing here; XUpdate's init keeps the application, and the library refuses to check
     * without it.
     */
    public void init(Application application) {
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private String mUpdateUrl;
        private IUpdateParser mParser;

        Builder(Context context) {
            mContext = context;
        }

        public Builder updateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            mParser = parser;
            return this;
        }

        public void update() {
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(final String result) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResult(result);
                        }
                    });
                }

                @Override
                public void onError(final Throwable throwable) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            fail(UpdateError.CHECK_NET_REQUEST, "查询更新失败：" + throwable.getMessage());
                        }
                    });
                }
            };
            if (sInstance.mIsGet) {
                sInstance.mHttpService.asyncGet(mUpdateUrl, sInstance.mParams, callback);
            } else {
                sInstance.mHttpService.asyncPost(mUpdateUrl, sInstance.mParams, callback);
            }
        }

        private void onResult(String result) {
            UpdateEntity entity;
            try {
                entity = mParser.parseJson(result);
            } catch (Exception e) {
                fail(UpdateError.CHECK_PARSE, "解析更新信息失败：" + e.getMessage());
                return;
            }
            if (entity == null || !entity.isHasUpdate() || entity.getVersionCode() <= installedVersionCode()) {
                fail(UpdateError.CHECK_NO_NEW_VERSION, "已经是最新版本");
                return;
            }
            prompt(entity);
        }

        private int installedVersionCode() {
            try {
                return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        /**
         * A plain AlertDialog whose button opens the download URL in another app; XUpdate instead
         * downloads the APK itself and starts installing it.
         */
        private void prompt(final UpdateEntity entity) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext)
                    .setTitle("发现新版本 " + entity.getVersionName())
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl())));
                        }
                    });
            if (!entity.isForce()) {
                dialog.setNegativeButton("取消", null);
            }
            dialog.show();
        }

        private void fail(int code, String message) {
            if (sInstance.mFailureListener != null) {
                sInstance.mFailureListener.onFailure(new UpdateError(code, message));
            }
        }
    }
}
