/*
 * Plain holder for an update's version string, download URL and description; DownloadThread reads
 * the URL and the update dialog shows the description.
 */
package com.peldevia.onago.updateversion;

public class VersionInfo {
	/** 版本号 */
	private String version;
	/** 下载地址 */
	private String url;
	/** 更新信息描述 */
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
