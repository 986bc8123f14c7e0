/* Stand-in for the operator's music SDK (com.cmsc.cmmusic), which no registry serves; see stubs/cmmusic in the README. */
package com.cmsc.cmmusic.common.data;

import java.util.ArrayList;
import java.util.List;

/** One page of songs; resCounter is the number of all matches, as text. */
public class MusicListRsp extends Result {

	private final List<MusicInfo> musics = new ArrayList<MusicInfo>();
	private final String resCounter;

	public MusicListRsp(String resCode, String resMsg, int resCounter) {
		super(resCode, resMsg);
		this.resCounter = String.valueOf(resCounter);
	}

	public List<MusicInfo> getMusics() { return musics; }
	public String getResCounter() { return resCounter; }
}
