package com.brinevik.enjoybreath.listener;

/**
 * Registration callback; getRealVerifyCode holds the code that was issued, while getVerifyCode
 * returns the code the user typed.
 */
public interface RegisterAndViewListener extends BaseListener {

	public String getVerifyCodeFlag();

	/**
	 * 判断此次验证码是否有效，无效验证码：1.用户在获取完验证码, 2.用户没有点击获取验证码就直接注册,
	 * 3.用户已经被注册给出提示用户已注册
	 */
	public void setFlag();

	/** 获取手机验证码 */
	public String getVerifyCode();

	/** 通过该方法保存真实有效的验证码 */
	public void setRealVerifyCode(String code);

	/** 获取真正有效的验证码 */
	public String getRealVerifyCode();

	/** 设置清除输入电话号码框的内容 */
	public void clearPhone();

	/** 获取电话号码 */
	public String getPhone();

	/** 设置清除第一次输入的密码内容 */
	public void clearPassword();

	/** 获取设置的密码 */
	public String getPassword1();

	/** 设置清除确认密码 */
	public void clearVerifyCode();

	/** 获取确认密码 */
	public String getPassword2();

	/**
	 * Starts the countdown thread for requesting a new code.
	 */
	public void toStartTimeThread();
	
	public void stratServiceToLogin();
	
	/**
	 * The account group id is forwarded to the archives screen.
	 */
	public void toBuildArchivesActivity(String userAccountGroupId);

	public void toShowRegError();
	
	public void reRegister();
}
