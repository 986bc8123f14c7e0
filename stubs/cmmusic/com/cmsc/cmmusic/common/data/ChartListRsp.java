/* Stand-in for the operator's music SDK (com.cmsc.cmmusic), which no registry serves; see stubs/cmmusic in the README. */
package com.cmsc.cmmusic.common.data;

import java.util.ArrayList;
import java.util.List;

/** One page of charts. */
public class ChartListRsp extends Result {

	private final List<ChartInfo> chartInfos = new ArrayList<ChartInfo>();

	public ChartListRsp(String resCode, String resMsg) {
		super(resCode, resMsg);
	}

	public List<ChartInfo> getChartInfos() { return chartInfos; }
}
