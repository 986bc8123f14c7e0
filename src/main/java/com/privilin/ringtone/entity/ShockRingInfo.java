package com.privilin.ringtone.entity;

/**
 * One vibrate ring from the recommend server.
 */
public class ShockRingInfo {

	private String ringid;
	private String name;
	private String artist;

	public String getRingid() { return ringid; }
	public void setRingid(String ringid) { this.ringid = ringid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getArtist() { return artist; }
	public void setArtist(String artist) { this.artist = artist; }
}
