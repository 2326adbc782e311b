/*
 * Holds the JPush message permission name as a string constant.
 */
package net.lanralor.sdk;

public final class Manifest
{
    public static final class permission
    {
        public static final String JPUSH_MESSAGE = "your_package_name.permission.JPUSH_MESSAGE";
    }
}
