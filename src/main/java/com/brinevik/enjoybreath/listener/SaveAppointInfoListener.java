/*
 * Supplies the Rsv fields, a payment flag and an account group id as strings, receives a string
 * result through delivery, and offers two payment-screen hooks.
 */
package com.brinevik.enjoybreath.listener;

public interface SaveAppointInfoListener extends BaseListener {

	public String getRsvPatid();

	public String getRsvLocat();

	public String getRsvPattel();

	public String getRsvSvctype();

	public String getRsvDrid();

	public String getRsvDttm1();//yyyy-MM-dd hh:mm:ss

	public String getRsvDuration();

	public String getRsvPrice();

	public String getPayment();// 支付方式：Y登录卡支付，N微信或支付宝支付

	public String getUserAccountGroupId();

	public void toPaymentActivity();

	public void toAlipayActivity();

	public void delivery(String result);
}
