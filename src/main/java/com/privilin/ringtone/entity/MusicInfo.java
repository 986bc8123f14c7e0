package com.privilin.ringtone.entity;

/**
 * One song, copied from the music SDK's answer.
 */
public class MusicInfo {

	private String albumPicDir, count, crbtListenDir, crbtValidity, hasDolby, lrcDir, musicId, price;
	private String ringListenDir, ringValidity, singerId, singerName, singerPicDir, songListenDir, songName, songValidity;

	public void setAlbumPicDir(String albumPicDir) { this.albumPicDir = albumPicDir; }
	public void setCount(String count) { this.count = count; }
	public void setCrbtListenDir(String crbtListenDir) { this.crbtListenDir = crbtListenDir; }
	public void setCrbtValidity(String crbtValidity) { this.crbtValidity = crbtValidity; }
	public void setHasDolby(String hasDolby) { this.hasDolby = hasDolby; }
	public void setLrcDir(String lrcDir) { this.lrcDir = lrcDir; }
	public void setMusicId(String musicId) { this.musicId = musicId; }
	public void setPrice(String price) { this.price = price; }
	public void setRingListenDir(String ringListenDir) { this.ringListenDir = ringListenDir; }
	public void setRingValidity(String ringValidity) { this.ringValidity = ringValidity; }
	public void setSingerId(String singerId) { this.singerId = singerId; }
	public String getSingerName() { return singerName; }
	public void setSingerName(String singerName) { this.singerName = singerName; }
	public void setSingerPicDir(String singerPicDir) { this.singerPicDir = singerPicDir; }
	public void setSongListenDir(String songListenDir) { this.songListenDir = songListenDir; }
	public String getSongName() { return songName; }
	public void setSongName(String songName) { this.songName = songName; }
	public void setSongValidity(String songValidity) { this.songValidity = songValidity; }
}
