package com.brinevik.enjoybreath.bean;

/**
 * 描述：视频实体类
 */
public class VideoEntity {
	/**
	 * 视频ID 
	 */
	public int ID;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 路径
	 */
	public String filePath;

	/**
	 * 文件,字节数大小
	 */
	public int size;

	/**
	 * 持续时间 ms单位
	 */
	public int duration;
}
