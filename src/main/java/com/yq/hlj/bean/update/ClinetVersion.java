/*
 * Serializable record of one client version: id, name, number, description, client type, source,
 * type and creation time. It is filled either by the all-arguments constructor or field by field
 * through setters, and no accessor validates or converts a value.
 */
package com.yq.hlj.bean.update;

import java.io.Serializable;

public class ClinetVersion implements Serializable {
	/**
	 * id and clientType are boxed Integer, so they may be null; unboxing one, as in int t =
	 * getClientType(), then throws NullPointerException.
	 */
	private Integer id;
	private String versionName;
	/**
	 * A String, so compared as text "10" sorts before "9"; no numeric parsing happens here.
	 */
	private String versionNo;
	private String versionDesc;
	private Integer clientType;
	private String versionSrc;
	private String versionType;
	private String created;

	/**
	 * Leaves every field null, for the setters to fill in afterwards.
	 */
	public ClinetVersion() {
	}

	/**
	 * Arguments bind by position and six are String, so passing versionNo before versionName
	 * compiles and silently swaps the two values.
	 */
	public ClinetVersion(Integer id, String versionName,
			String versionNo, String versionDesc, Integer clientType,
			String versionSrc, String versionType, String created) {
		this.id = id;
		this.versionName = versionName;
		this.versionNo = versionNo;
		this.versionDesc = versionDesc;
		this.clientType = clientType;
		this.versionSrc = versionSrc;
		this.versionType = versionType;
		this.created = created;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionNo() {
		return this.versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getVersionDesc() {
		return this.versionDesc;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public Integer getClientType() {
		return this.clientType;
	}

	public void setClientType(Integer clientType) {
		this.clientType = clientType;
	}

	public String getVersionSrc() {
		return this.versionSrc;
	}

	public void setVersionSrc(String versionSrc) {
		this.versionSrc = versionSrc;
	}

	public String getVersionType() {
		return this.versionType;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}

	public String getCreated() {
		return this.created;
	}

	public void setCreated(String created) {
		this.created = created;
	}
}
