/*
 * Narrows EventObserver by redeclaring the connect-failure and request-failure callbacks as
 * abstract, so implementers must supply both.
 */
package com.cylevia.aijiati.event;

import cn.wandersnail.ble.Device;
import cn.wandersnail.ble.EventObserver;
import cn.wandersnail.ble.s;

/**
 * 蓝牙事件观察者：连接失败与请求失败必须处理，其余事件按需重写
 */
public interface MyObserver extends EventObserver {

    @Override
    void onConnectFailed(Device device, int errorCode);

    @Override
    void onRequestFailed(s request, int failType, int value, Object extra);
}
