package com.pellaria.pdk;

public class PhoneInfoVo {

	private final int spType;

	public PhoneInfoVo(int spType) {
		this.spType = spType;
	}

	/** One of MiscHelper's SP_ constants. */
	public int getSpType() {
		return spType;
	}
}
