/* Stand-in for the operator's music SDK (com.cmsc.cmmusic), which no registry serves; see stubs/cmmusic in the README. */
package com.cmsc.cmmusic.common.data;

/** An SDK answer: "000000" is success. */
public class Result {

	private final String resCode;
	private final String resMsg;

	public Result(String resCode, String resMsg) {
		this.resCode = resCode;
		this.resMsg = resMsg;
	}

	public String getResCode() { return resCode; }
	public String getResMsg() { return resMsg; }
}
