/* Stand-in for the operator's music SDK (com.cmsc.cmmusic), which no registry serves; see stubs/cmmusic in the README. */
package com.cmsc.cmmusic.common.data;

/** An order answer; downUrl is null unless the service is ordered. */
public class OrderResult extends Result {

	private final String downUrl;

	public OrderResult(String resCode, String resMsg, String downUrl) {
		super(resCode, resMsg);
		this.downUrl = downUrl;
	}

	public String getDownUrl() { return downUrl; }
}
