/*
 * Generic carrier pairing a method name with a payload of type T.
 */
package com.cylevia.aijiati.model;

import java.io.Serializable;

public class CallBackResult<T> implements Serializable {

    public String method;
    public T data;
}
