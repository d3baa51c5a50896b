package com.brinevik.enjoybreath.bean;

/**
 * One health article row; healthInfoUrl is the page shown when the row is opened.
 */
public class AticlesItem {
	private String title;// 标题
	private String createDate;// 发布日期
	private String healthInfoUrl;// 文章地址

	/**
	 * This is the only constructor, so all three fields stay null until set. createDate stays a
	 * string and is never parsed here.
	 */
	public AticlesItem() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getHealthInfoUrl() {
		return healthInfoUrl;
	}

	public void setHealthInfoUrl(String healthInfoUrl) {
		this.healthInfoUrl = healthInfoUrl;
	}
}
