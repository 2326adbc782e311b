/*
 * Stand-in for the channel SDK's callback (no registry serves that SDK): the SDK reports a result
 * code, 0 for success, and a message.
 */
package com.wett.cooperation.container;

public abstract class SdkCallback<T> {

    protected abstract boolean onResult(int resultCode, T result);
}
