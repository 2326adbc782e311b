/*
 * Stand-in for the channel SDK's payment order (no registry serves that SDK).
 */
package com.wett.cooperation.container.bean;

public class PayInfo {
    private String body;
    private long cpFee;
    private String cpTradeNo;
    private String subject;
    private String payMethod;
    private String cpCallbackUrl;
    private long chargeDate;

    public void setBody(String body) {
        this.body = body;
    }

    public long getCpFee() {
        return cpFee;
    }

    public void setCpFee(long cpFee) {
        this.cpFee = cpFee;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public void setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setCpCallbackUrl(String cpCallbackUrl) {
        this.cpCallbackUrl = cpCallbackUrl;
    }

    public void setChargeDate(long chargeDate) {
        this.chargeDate = chargeDate;
    }
}
