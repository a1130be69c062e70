/*
 * Describes one park-in record as a model string, a numeric key pk and an inner Fields object
 * holding times, park and title strings, each exposed through a getter and setter.
 */
package com.cynorio.info;

public class ParkInInfo {
	/**
	 * Fields is a non-static inner class, so creating one needs an enclosing ParkInInfo instance,
	 * as in outer.new Fields().
	 */
	public class Fields{		
		private String times;
		private String park;
		private String title;
		public String getTimes() {
			return times;
		}
		public void setTimes(String times) {
			this.times = times;
		}
		public String getPark() {
			return park;
		}
		public void setPark(String park) {
			this.park = park;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}		
	}
	private Fields fields;
	/**
	 * Stays 0 and the other two stay null when the no-arg constructor is used and no setter runs.
	 */
	private long pk;
	private String model;

	

	public Fields getFields() {
		return fields;
	}

	public void setFields(Fields fields) {
		this.fields = fields;
	}

	public long getPk() {
		return pk;
	}

	public void setPk(long pk) {
		this.pk = pk;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public ParkInInfo() {
		
	}

	public ParkInInfo(Fields fields, long pk, String model) {
		this.fields = fields;
		this.pk = pk;
		this.model = model;
	}

}
