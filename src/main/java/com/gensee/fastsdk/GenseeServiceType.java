/*
 * Service types as an enum, each constant holding a fixed string value that getValue returns.
 */
package com.gensee.fastsdk;

public enum GenseeServiceType {
	/**
	 * 直播
	 */
	WEBCAST("webcast"),
	/**
	 * 培训
	 */
	TRAINING("training");
	private String value;
	private GenseeServiceType(String value){
		this.value = value;
	}
	public String getValue(){
		return value;
	}
}
