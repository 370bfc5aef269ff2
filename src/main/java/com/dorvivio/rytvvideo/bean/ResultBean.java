/*
 * Generic response envelope that each bean subclass specialises by fixing T. It has no setters.
 */
package com.dorvivio.rytvvideo.bean;

/**
 * 接口返回：code 为 0 表示成功，data 为内容
 */
public class ResultBean<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
