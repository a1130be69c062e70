/*
 * Booking reply with a single read-only results field.
 */
package com.cynorio.info;

/**
 * 订车位返回结果，results为"success"时预定成功
 */
public class OrderRequestInfo {
	private String results;

	public String getResults() {
		return results;
	}

}
