/*
 * Single callback; RemovePatitenter passes the raw response text of its removal request here.
 */
package com.brinevik.enjoybreath.model;

//用户管理患者信息的数据返回接口
public	interface	OnRemovePaitientListener {
	public	void	returnResult(String message);
}
