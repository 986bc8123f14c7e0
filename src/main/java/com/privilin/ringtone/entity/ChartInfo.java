package com.privilin.ringtone.entity;

import java.io.Serializable;

/**
 * One chart. descId and imgId are resource ids of its description string and image.
 */
public class ChartInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String chartCode;
	private String chartName;
	private int descId;
	private int imgId;

	public String getChartCode() { return chartCode; }
	public void setChartCode(String chartCode) { this.chartCode = chartCode; }
	public String getChartName() { return chartName; }
	public void setChartName(String chartName) { this.chartName = chartName; }
	public int getDescId() { return descId; }
	public void setDescId(int descId) { this.descId = descId; }
	public int getImgId() { return imgId; }
	public void setImgId(int imgId) { this.imgId = imgId; }
}
