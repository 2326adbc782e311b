/*
 * Holds the game's settings as plain fields that GoodSDK.init receives, plus a string map of extra
 * parameters filled through putExtraParam. Numeric fields that are never set read 0, and string
 * fields read null.
 */
package net.lanralor.sdk;

import java.util.HashMap;

/**
 * The game's settings, handed to GoodSDK.init, and the extra parameters that init collects for the
 * platform.
 */
public class AppInfo
{
    private int platformId;

    private int gameId;

    private int channel;

    private int childChannel;

    private int languageType;

    private String publicKey;

    private String helpStr;

    private String helpPage;

    /**
     * Final and created with the object, so it is never null. getExtraParamMap returns this same
     * map, so changes made through it show up here, and putExtraParam replaces the value of a key
     * already present.
     */
    private final HashMap<String, String> extraParamMap = new HashMap<String, String>();

    public int getPlatformId()
    {
        return platformId;
    }

    public void setPlatformId(int platformId)
    {
        this.platformId = platformId;
    }

    public int getGameId()
    {
        return gameId;
    }

    public void setGameId(int gameId)
    {
        this.gameId = gameId;
    }

    public int getChannel()
    {
        return channel;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    public int getChildChannel()
    {
        return childChannel;
    }

    public void setChildChannel(int childChannel)
    {
        this.childChannel = childChannel;
    }

    public int getLanguageType()
    {
        return languageType;
    }

    public void setLanguageType(int languageType)
    {
        this.languageType = languageType;
    }

    public String getPublicKey()
    {
        return publicKey;
    }

    public void setPublicKey(String publicKey)
    {
        this.publicKey = publicKey;
    }

    public String getHelpStr()
    {
        return helpStr;
    }

    public void setHelpStr(String helpStr)
    {
        this.helpStr = helpStr;
    }

    public String getHelpPage()
    {
        return helpPage;
    }

    public void setHelpPage(String helpPage)
    {
        this.helpPage = helpPage;
    }

    public void putExtraParam(String key, String value)
    {
        extraParamMap.put(key, value);
    }

    public HashMap<String, String> getExtraParamMap()
    {
        return extraParamMap;
    }
}
