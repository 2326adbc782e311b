/*
 * Collects the parameters of one API request and turns them into a JSON string. The constructor
 * copies the game, platform, channel and language settings from GoodSDK's app info. Callers then
 * set the act and add their own string parameters, and toJson merges the common fields into the
 * same map before serializing it.
 */
package net.lanralor.sdk.net;

import java.util.HashMap;

import net.lanralor.sdk.GoodSDK;

import org.json.JSONObject;

/**
 * 存放数据
 * 
 */
public class RequestBean {
	// gameId
	private int gameId = 0;
	// 平台标识platformId
	private int platformId = 0;
	// 请求 api
	private int act;

	private int channel = 0;

	private int childChannel = 0;

	private int languageType = 0;
	
	private String apiUrl;

	/**
	 * Holds only caller parameters until toJson runs, after which it also keeps the four common
	 * fields.
	 */
	private HashMap<String, String> paramMaps = new HashMap<String, String>();

	public RequestBean() {
		// 初始化参数值
		this.gameId = GoodSDK.getAppInfo().getGameId();
		this.platformId = GoodSDK.getAppInfo().getPlatformId();
		this.channel = GoodSDK.getAppInfo().getChannel();
		this.childChannel = GoodSDK.getAppInfo().getChildChannel();
		this.languageType = GoodSDK.getAppInfo().getLanguageType();
	}
	
	
	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}

	public void addParam(String key, String value) {
		this.paramMaps.put(key, value);
	}

	public String getParam(String key) {
		return this.paramMaps.get(key);
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}
	
	public int getChannel() {
		return channel;
	}
	
	public int getChildChannel() {
		return childChannel;
	}
	
    public String getPublicKey(){
    	return GoodSDK.getAppInfo().getPublicKey();
    }
	/**
	 * The common keys overwrite any caller parameter with the same name, and channel and
	 * childChannel are not written; for gameId 7 and act 3 the output holds "gameId":"7" and
	 * "act":"3", every value as a string.
	 */
	public String toJson() {
		// 公共参数放入 json 串里面
		this.paramMaps.put("gameId", String.valueOf(this.gameId));
		this.paramMaps.put("platformId", String.valueOf(this.platformId));
		this.paramMaps.put("act", String.valueOf(this.act));
		this.paramMaps.put("languageType", String.valueOf(this.languageType));

		JSONObject jsonObject = new JSONObject(this.paramMaps);
		return jsonObject.toString();

	}

}
