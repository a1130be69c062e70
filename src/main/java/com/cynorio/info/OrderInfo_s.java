/*
 * Wraps a list of OrderInfo in one property named value.
 */
package com.cynorio.info;

import java.util.List;

public class OrderInfo_s {

	private List<OrderInfo> value;

	public List<OrderInfo> getValue() {
		return value;
	}

	public void setValue(List<OrderInfo> value) {
		this.value = value;
	}

}
