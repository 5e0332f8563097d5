/*
 * Stand-in for the WeCom SDK (not served here).
 */
package com.tencent.wework.api.model;

public class BaseMessage {
}
