package com.yq.hlj.hx.chatuidemo.domain;

/*
 * 功能：视频实体类
 */
public class VideoEntity {
	/**
	 * Plain data holder with public fields; nothing here checks, converts or sets units for the
	 * values.
	 */
	public int ID;//id号
	public String title; //标题
	public int duration; //时长
	public int size; //大小
	public String filePath; //路径
}
