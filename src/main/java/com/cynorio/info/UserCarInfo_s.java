/*
 * Wraps a list of UserCarInfo in one property named value.
 */
package com.cynorio.info;

import java.util.List;

public class UserCarInfo_s {

	private List<UserCarInfo> value;

	public List<UserCarInfo> getValue() {
		return value;
	}

	public void setValue(List<UserCarInfo> value) {
		this.value = value;
	}

}
