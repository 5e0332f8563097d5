/*
 * A runtime-visible annotation marks a method as an event subscriber. Its thread mode chooses
 * where the method is called, and the sticky flag asks for the last event of that type when
 * registering.
 */
package com.cylevia.aijiati.util.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an EventUtils subscriber method: one parameter, the event type it receives.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * By default the subscriber is called on the thread that posted the event.
     */
    ThreadMode threadMode() default ThreadMode.POSTING;

    /** 注册时收到该类型最近一次发送的事件 */
    boolean sticky() default false;
}
