/* Stand-in for the operator's music SDK (com.cmsc.cmmusic), which no registry serves; see stubs/cmmusic in the README. */
package com.cmsc.cmmusic.common.data;

import org.json.JSONObject;

/** A song of the catalog; a field it lacks reads as "". */
public class MusicInfo {

	private final JSONObject json;

	public MusicInfo(JSONObject json) {
		this.json = json;
	}

	public String getAlbumPicDir() { return json.optString("albumPicDir"); }
	public String getCount() { return json.optString("count"); }
	public String getCrbtListenDir() { return json.optString("crbtListenDir"); }
	public String getCrbtValidity() { return json.optString("crbtValidity"); }
	public String getHasDolby() { return json.optString("hasDolby"); }
	public String getLrcDir() { return json.optString("lrcDir"); }
	public String getMusicId() { return json.optString("musicId"); }
	public String getPrice() { return json.optString("price"); }
	public String getRingListenDir() { return json.optString("ringListenDir"); }
	public String getRingValidity() { return json.optString("ringValidity"); }
	public String getSingerId() { return json.optString("singerId"); }
	public String getSingerName() { return json.optString("singerName"); }
	public String getSingerPicDir() { return json.optString("singerPicDir"); }
	public String getSongListenDir() { return json.optString("songListenDir"); }
	public String getSongName() { return json.optString("songName"); }
	public String getSongValidity() { return json.optString("songValidity"); }
}
