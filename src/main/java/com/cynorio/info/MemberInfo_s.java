/*
 * Wraps a single MemberInfo object, not a list, in a property named value.
 */
package com.cynorio.info;

public class MemberInfo_s {

	private MemberInfo value;

	public MemberInfo getValue() {
		return value;
	}

	public void setValue(MemberInfo value) {
		this.value = value;
	}

}
