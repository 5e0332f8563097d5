/*
 * Turns the version endpoint's JSON into an XUpdate UpdateEntity, or null when the reply is
 * missing, unsuccessful or has no data. Malformed JSON is not caught here, so Gson's exception
 * reaches the caller.
 */
package com.cylevia.aijiati.update;

import com.cylevia.aijiati.http.HttpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.Map;

/**
 * 解析 user/getVersion 的返回：data 中的 versionCode、versionName、content、downloadUrl
 */
public class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) {
        HttpResult<Map<String, Object>> result = new Gson().fromJson(json,
                new TypeToken<HttpResult<Map<String, Object>>>() {
                }.getType());
        if (result == null || !result.isSuccess() || result.getData() == null) {
            return null;
        }
        Map<String, Object> data = result.getData();
        // An update is flagged whenever versionCode is present; no comparison with the installed
        // version happens here. Gson reads untyped numbers as Double, hence the Number cast: 12.0
        // becomes 12. A missing text key becomes the string "null" through String.valueOf.
        Object versionCode = data.get("versionCode");
        return new UpdateEntity()
                .setHasUpdate(versionCode != null)
                .setVersionCode(versionCode == null ? 0 : ((Number) versionCode).intValue())
                .setVersionName(String.valueOf(data.get("versionName")))
                .setUpdateContent(String.valueOf(data.get("content")))
                .setDownloadUrl(String.valueOf(data.get("downloadUrl")));
    }
}
