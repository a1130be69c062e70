/*
 * Wraps a list of CarInfo in one property named value.
 */
package com.cynorio.info;

import java.util.List;

public class CarInfo_s {

	private List<CarInfo> value;

	public List<CarInfo> getValue() {
		return value;
	}

	public void setValue(List<CarInfo> value) {
		this.value = value;
	}

}
