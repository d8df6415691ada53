package com.mirino.h5game.bean;

/**
 * The server's envelope: every answer is {"result": ...}.
 */
public class BaseResultBean<T> {

    private T result;

    public T getResult() {
        return result;
    }
}
