/*
 * Carries one device report: game number, device identifier, IP address, OS version, model, first
 * and current start times, and a signature, each behind a plain getter and setter. No value is
 * checked or derived, so each field holds what was last set, and unset fields keep Java defaults
 * (0 or null).
 */
package net.lanralor.sdk.collect.vo;

public class TerminalInfo {
	/** 游戏编号*/
	private int gameId;
	/**设备唯一标识*/
	private String terminalId;
	/**IP地址 */
	private String ip;
	/**操作系统版本*/
	private String osEdition;
	/**设备型号*/
	private String model;
	/**游戏首次启动时间*/
	private long firstStartTime;
	/**启动时间*/
	private long startTime;
	/**签名参数*/
	private String sign;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getOsEdition() {
		return osEdition;
	}

	public void setOsEdition(String osEdition) {
		this.osEdition = osEdition;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public long getFirstStartTime() {
		return firstStartTime;
	}

	public void setFirstStartTime(long firstStartTime) {
		this.firstStartTime = firstStartTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * The signature is stored as given; this class neither computes it nor checks it against the
	 * other fields.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

}
