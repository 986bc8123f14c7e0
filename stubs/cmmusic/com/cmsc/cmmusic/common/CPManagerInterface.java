/* Stand-in for the operator's music SDK (com.cmsc.cmmusic), which no registry serves; see stubs/cmmusic in the README. */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.OrderResult;

/**
 * Billing stand-in for the paid monthly vibrate-ring service. It answers unpaid, with no download
 * URL, unless a test's own call to setOrderedForTest has ordered the service.
 */
public class CPManagerInterface {

	private static String downloadBase;

	/** For tests only: null is unpaid; otherwise ring URLs are this base followed by the ring id. */
	public static void setOrderedForTest(String base) {
		downloadBase = base;
	}

	public static void queryCPVibrateRingDownloadUrl(Context context, String serviceId, String musicId, String codeRate,
			CMMusicCallback<OrderResult> callback) {
		if (downloadBase == null) {
			callback.operationResult(new OrderResult("302011", "未订购振铃包月业务，无法下载", null));
		} else {
			callback.operationResult(new OrderResult(MusicQueryInterface.OK, "成功", downloadBase + musicId));
		}
	}
}
