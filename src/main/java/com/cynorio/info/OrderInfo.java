/*
 * Order record in the same pk, model and fields shape as CarInfo. Every value stays a string,
 * including status, the cost and the three time stamps. Fields nests a Car that carries only the
 * car's title. OrderAdapter maps status to a label and shows the title and times. Car and Fields
 * are inner classes, so creating them in code needs an enclosing OrderInfo.
 */
package com.cynorio.info;

/**
 * An order record with pk, model and nested fields. status is "1" booked, "2" in the park and
 * "3" gone; times, intime and outtime read "yyyy-MM-dd HH:mm:ss".
 */
public class OrderInfo {
	/**
	 * Carries only the car's title, not the full CarInfo record.
	 */
	public class Car {
		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	public class Fields {
		private Car car;
		private String status;
		/**
		 * Billing start time. OrderAdapter and the parked-car screen show it after the label
		 * 开始计费时间：.
		 */
		private String times;
		private String firstcost;
		/**
		 * intime and outtime are the entry and exit times that the parked-car screen shows after
		 * the gate records them, as the gate test checks.
		 */
		private String intime;
		private String outtime;

		public Car getCar() {
			return car;
		}

		public void setCar(Car car) {
			this.car = car;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getTimes() {
			return times;
		}

		public void setTimes(String times) {
			this.times = times;
		}

		public String getFirstcost() {
			return firstcost;
		}

		public void setFirstcost(String firstcost) {
			this.firstcost = firstcost;
		}

		public String getIntime() {
			return intime;
		}

		public void setIntime(String intime) {
			this.intime = intime;
		}

		public String getOuttime() {
			return outtime;
		}

		public void setOuttime(String outtime) {
			this.outtime = outtime;
		}
	}

	private Fields fields;
	private String pk;
	private String model;

	public Fields getFields() {
		return fields;
	}

	public void setFields(Fields fields) {
		this.fields = fields;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

}
