/*
 * Wraps a list of ParkInInfo in one property named value.
 */
package com.cynorio.info;

import java.util.List;

public class ParkInInfo_s {

	private List<ParkInInfo> value;

	public List<ParkInInfo> getValue() {
		return value;
	}

	public void setValue(List<ParkInInfo> value) {
		this.value = value;
	}

}
