/*
 * Wraps work as a Runnable. run passes the parameter given to the constructor to the subclass's
 * doTask, and that parameter is null when the name-only constructor was used.
 */
package com.fenvovan.hlj.threadpool;

/**
 * A named piece of background work; doTask gets the task's parameter.
 */
public abstract class ThreadPoolTask implements Runnable {
    private final String name;
    private Object parameter;

    public ThreadPoolTask(String name) {
        this.name = name;
    }

    public ThreadPoolTask(String name, Object parameter) {
        this.name = name;
        this.parameter = parameter;
    }

    public abstract void doTask(Object parameter);

    public String getName() {
        return name;
    }

    @Override
    public void run() {
        doTask(parameter);
    }
}
