package com.rennonix.gamesdk.outer;

/**
 * Reports the end of an operation: code 0 is success.
 */
public interface IOperateCallback<T> {

    void onResult(int code, T result);

}
