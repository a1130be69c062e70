/*
 * Carries one register string, public and also reachable through a getter and setter.
 */
package com.cynorio.info;

public class RequestInfo {
		public String register;

		public String getRegister() {
			return register;
		}

		public void setRegister(String register) {
			this.register = register;
		}
		
}
