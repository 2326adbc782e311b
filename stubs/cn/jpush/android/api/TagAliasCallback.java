/*
 * Stand-in for JPush's Android SDK (no registry serves it): the callback that reports the end of a
 * tag or alias call.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
