/* Stand-in for the operator's music SDK (com.cmsc.cmmusic), which no registry serves; see stubs/cmmusic in the README. */
package com.cmsc.cmmusic.common.data;

import org.json.JSONObject;

/** A chart of the catalog. */
public class ChartInfo {

	private final JSONObject json;

	public ChartInfo(JSONObject json) {
		this.json = json;
	}

	public String getChartCode() { return json.optString("chartCode"); }
	public String getChartName() { return json.optString("chartName"); }
}
