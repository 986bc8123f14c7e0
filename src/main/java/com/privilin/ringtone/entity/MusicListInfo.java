package com.privilin.ringtone.entity;

import java.util.ArrayList;

/**
 * One page of songs with the answer's code, total count (as text) and message.
 */
public class MusicListInfo {

	private ArrayList<MusicInfo> musicList;
	private String resCode;
	private String resCounter;
	private String resMsg;

	public ArrayList<MusicInfo> getMusicList() { return musicList; }
	public void setMusicList(ArrayList<MusicInfo> musicList) { this.musicList = musicList; }
	public void setResCode(String resCode) { this.resCode = resCode; }
	public String getResCounter() { return resCounter; }
	public void setResCounter(String resCounter) { this.resCounter = resCounter; }
	public void setResMsg(String resMsg) { this.resMsg = resMsg; }
}
