/*
 * Generic holder for a list of T under one property named list_value.
 */
package com.cynorio.info.cons;

import java.util.List;

public class Value<T> {
	private List<T> list_value;

	public List<T> getList_value() {
		return list_value;
	}

	public void setList_value(List<T> list_value) {
		this.list_value = list_value;
	}
}
