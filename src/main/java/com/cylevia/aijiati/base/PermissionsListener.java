/*
 * Result callback for BaseLoginActivity.requestPermissions: onGranted when everything is held,
 * otherwise onDenied with the refused names.
 */
package com.cylevia.aijiati.base;

import java.util.List;

/**
 * 权限申请结果
 */
public interface PermissionsListener {

    void onGranted();

    /**
     * @param alwaysDenied 有权限被勾选了“不再询问”，只能到设置页面开启
     */
    void onDenied(List<String> deniedPermissions, boolean alwaysDenied);
}
