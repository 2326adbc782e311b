/*
 * Keeps one game listener for each of init, login, logout, charge, push tag and push alias in
 * static fields, and gives the SDK static dispatch methods that forward a result to the current
 * listener. A setter replaces any earlier listener, and passing null turns that kind of report
 * off. The init dispatchers also record GoodSDK.initStatus before calling out, so the status is
 * right even with no listener set, and the listener can already read it.
 */
package net.lanralor.sdk;

import net.lanralor.sdk.charge.vo.ChargeChannel;

/**
 * The listeners a game hands to the SDK, and the dispatchers through which the SDK reports to them.
 * A dispatcher with no listener set does nothing.
 */
public class CallbackHandler
{
    /**
     * Static, so one listener of each kind is shared by the whole process. A later set overwrites
     * the earlier listener rather than adding a second one.
     */
    private static OnInitCallback sOnInitCallback;

    private static OnLoginListener sOnLoginListener;

    private static OnLogoutListener sOnLogoutListener;

    private static OnChargeListener sOnChargeListener;

    private static OnSetTagCallback sOnTagCallback;

    private static OnSetAliasCallback sOnAliasCallback;

    public interface OnInitCallback
    {
        void onSuccess();

        void onFailure(int errorCode, String description);
    }

    public interface OnLoginListener
    {
        void onSuccess(String memberId, String loginAccount, String token);

        void onFailure(int errorCode, String description);
    }

    public interface OnLogoutListener
    {
        void onSuccess();

        void onFailure(int errorCode, String description);
    }

    public interface OnChargeListener
    {
        void onSuccess(ChargeChannel chargeChannel);

        void onFailure(int errorCode, String description);
    }

    public interface OnSetTagCallback
    {
        void onSuccess();

        void onFailure(int errorCode, String description);
    }

    public interface OnSetAliasCallback
    {
        void onSuccess();

        void onFailure(int errorCode, String description);
    }

    public interface onCheckedResultListener
    {
    }

    public interface onChangeServiceSucessListener
    {
    }

    public interface OnBindAccountSucessListener
    {
    }

    /**
     * The dispatchers read this field at the moment they run, so a listener set after a result was
     * dispatched never sees that result.
     */
    public static void setOnInitCallback(OnInitCallback listener)
    {
        sOnInitCallback = listener;
    }

    public static void setOnLoginListener(OnLoginListener listener)
    {
        sOnLoginListener = listener;
    }

    public static void setOnLogoutListener(OnLogoutListener listener)
    {
        sOnLogoutListener = listener;
    }

    public static void setOnChargeListener(OnChargeListener listener)
    {
        sOnChargeListener = listener;
    }

    public static void setOnTagCallback(OnSetTagCallback listener)
    {
        sOnTagCallback = listener;
    }

    public static void setOnAliasCallback(OnSetAliasCallback listener)
    {
        sOnAliasCallback = listener;
    }

    /**
     * The status changes to INIT_SUCC before the callback runs, so code in onSuccess that reads
     * the init status already sees success.
     */
    public static void onInitSuccess()
    {
        GoodSDK.initStatus = GoodSDK.INIT_SUCC;
        if (sOnInitCallback != null)
        {
            sOnInitCallback.onSuccess();
        }
    }

    /**
     * INIT_FAIL is recorded even when no listener is set, so a later status check sees the
     * failure.
     */
    public static void onInitFailure(int errorCode, String description)
    {
        GoodSDK.initStatus = GoodSDK.INIT_FAIL;
        if (sOnInitCallback != null)
        {
            sOnInitCallback.onFailure(errorCode, description);
        }
    }

    /**
     * memberId, loginAccount and token are passed through unchanged. With no listener set, the
     * result is dropped, not kept for a listener set later.
     */
    public static void onLoginSuccess(String memberId, String loginAccount, String token)
    {
        if (sOnLoginListener != null)
        {
            sOnLoginListener.onSuccess(memberId, loginAccount, token);
        }
    }

    public static void onLoginFailure(int errorCode, String description)
    {
        if (sOnLoginListener != null)
        {
            sOnLoginListener.onFailure(errorCode, description);
        }
    }

    public static void onLogoutSuccess()
    {
        if (sOnLogoutListener != null)
        {
            sOnLogoutListener.onSuccess();
        }
    }

    public static void onLogoutFailure(int errorCode, String description)
    {
        if (sOnLogoutListener != null)
        {
            sOnLogoutListener.onFailure(errorCode, description);
        }
    }

    /**
     * The same ChargeChannel object reaches the listener, which can read fields such as money from
     * it.
     */
    public static void onChargeSuccess(ChargeChannel chargeChannel)
    {
        if (sOnChargeListener != null)
        {
            sOnChargeListener.onSuccess(chargeChannel);
        }
    }

    public static void onChargeFailure(int errorCode, String description)
    {
        if (sOnChargeListener != null)
        {
            sOnChargeListener.onFailure(errorCode, description);
        }
    }

    public static void onTagSuccess()
    {
        if (sOnTagCallback != null)
        {
            sOnTagCallback.onSuccess();
        }
    }

    public static void onTagFailure(int errorCode, String description)
    {
        if (sOnTagCallback != null)
        {
            sOnTagCallback.onFailure(errorCode, description);
        }
    }

    public static void onAliasSuccess()
    {
        if (sOnAliasCallback != null)
        {
            sOnAliasCallback.onSuccess();
        }
    }

    public static void onAliasFailure(int errorCode, String description)
    {
        if (sOnAliasCallback != null)
        {
            sOnAliasCallback.onFailure(errorCode, description);
        }
    }
}
