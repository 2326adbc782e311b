package net.lanralor.sdk.charge.vo;

/**
 * One charge: the game server's parameter, the money, and the charge and pay types of the channel.
 */
public class ChargeChannel {
	private String gameServerParam;
	private double money;
	private int chargeType;
	private int payType;

	public String getGameServerParam() {
		return gameServerParam;
	}

	public void setGameServerParam(String gameServerParam) {
		this.gameServerParam = gameServerParam;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

}
