/*
 * Runnable base that carries one typed argument for subclasses to use.
 */
package com.lordatia.module_zhifayi.zhifayi2.utils;

public abstract class ArgsRunnable<T> implements Runnable {

    T args;

    public T getArgs() {
        return args;
    }

    public void setArgs(T args) {
        this.args = args;
    }
}
