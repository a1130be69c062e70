/*
 * Wraps a list of ParkInfo in one property named value.
 */
package com.cynorio.info;

import java.util.List;

public class ParkInfo_s {

	private List<ParkInfo> value;

	public List<ParkInfo> getValue() {
		return value;
	}

	public void setValue(List<ParkInfo> value) {
		this.value = value;
	}

}
