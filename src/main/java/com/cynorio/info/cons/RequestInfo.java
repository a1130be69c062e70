/*
 * Holds per-request metadata: method, numeric state, basicAuth, Return, length and remote, each
 * with a getter and setter, plus a no-arg and an all-fields constructor. HttpRequestInfo fills one
 * from element 0 of a response array through Gson, which by default matches JSON keys to these
 * field names.
 */
package com.cynorio.info.cons;

public class RequestInfo {
	private String method;
	private long state;
	private String basicAuth;
	/**
	 * Cannot be named return, a reserved word; Gson matches this field to a JSON key spelled
	 * Return with that exact case.
	 */
	private String Return;
	private long length;
	private String remote;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public long getState() {
		return state;
	}

	public void setState(long state) {
		this.state = state;
	}

	public String getBasicAuth() {
		return basicAuth;
	}

	public void setBasicAuth(String basicAuth) {
		this.basicAuth = basicAuth;
	}

	public String getReturn() {
		return Return;
	}

	public void setReturn(String Return) {
		this.Return = Return;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public String getRemote() {
		return remote;
	}

	public void setRemote(String remote) {
		this.remote = remote;
	}

	public RequestInfo() {

	}

	public RequestInfo(String method, long state, String basicAuth,
			String Return, long length, String remote) {
		this.method = method;
		this.state = state;
		this.basicAuth = basicAuth;
		this.Return = Return;
		this.length = length;
		this.remote = remote;
	}

}
