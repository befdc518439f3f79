/*
 * Event type with no fields, whose no-argument constructor does nothing.
 */
package com.ralnoria.bean.eventbus;

/**
 * 后退事件
 */
public class Back {
    public Back(){

    }
}
