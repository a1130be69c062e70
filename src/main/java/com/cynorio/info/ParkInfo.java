/*
 * Describes one parking lot as a model string, a numeric key pk and an inner Fields object that
 * carries its attributes, most of them as strings. Both classes are plain beans: every attribute
 * in Fields and in the outer class has its own getter and setter, and each class has a no-arg
 * constructor and a constructor taking values directly.
 */
package com.cynorio.info;

public class ParkInfo {

	/**
	 * Non-static inner class, so a Fields instance can only be created through an enclosing
	 * ParkInfo, as in outer.new Fields().
	 */
	public class Fields {

		private String end;
		private boolean night;
		private boolean stauts;
		private String value;
		private long types;
		private String start;
		/**
		 * Kept as strings, not numbers, so any arithmetic on x or y needs parsing first.
		 */
		private String x;
		private String nightvalue;
		private String area;
		private String name;
		/**
		 * A long, unlike in_car_number and left_car_number just below, which are kept as strings.
		 */
		private long number;
		private String y;
		private String nexts;
		private String in_car_number;
		private String left_car_number;
		

		public String getNexts() {
			return nexts;
		}

		public void setNexts(String nexts) {
			this.nexts = nexts;
		}

		public String getIn_car_number() {
			return in_car_number;
		}

		public void setIn_car_number(String in_car_number) {
			this.in_car_number = in_car_number;
		}

		public String getLeft_car_number() {
			return left_car_number;
		}

		public void setLeft_car_number(String left_car_number) {
			this.left_car_number = left_car_number;
		}

		public String getEnd() {
			return end;
		}

		public void setEnd(String end) {
			this.end = end;
		}

		public boolean getNight() {
			return night;
		}

		public void setNight(boolean night) {
			this.night = night;
		}

		public boolean getStauts() {
			return stauts;
		}

		public void setStauts(boolean stauts) {
			this.stauts = stauts;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public long getTypes() {
			return types;
		}

		public void setTypes(long types) {
			this.types = types;
		}

		public String getStart() {
			return start;
		}

		public void setStart(String start) {
			this.start = start;
		}

		public String getX() {
			return x;
		}

		public void setX(String x) {
			this.x = x;
		}

		public String getNightvalue() {
			return nightvalue;
		}

		public void setNightvalue(String nightvalue) {
			this.nightvalue = nightvalue;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public long getNumber() {
			return number;
		}

		public void setNumber(long number) {
			this.number = number;
		}

		public String getY() {
			return y;
		}

		public void setY(String y) {
			this.y = y;
		}

		/**
		 * Leaves every string null, night and stauts false, and types and number 0 until setters
		 * run.
		 */
		public Fields() {

		}

		/**
		 * Sets twelve of the fifteen attributes; nexts, in_car_number and left_car_number stay
		 * null and must be set through their setters.
		 */
		public Fields(String end, boolean night, boolean stauts, String value,
				long types, String start, String x, String nightvalue,
				String area, String name, long number, String y) {
			this.end = end;
			this.night = night;
			this.stauts = stauts;
			this.value = value;
			this.types = types;
			this.start = start;
			this.x = x;
			this.nightvalue = nightvalue;
			this.area = area;
			this.name = name;
			this.number = number;
			this.y = y;
		}

	}

	/**
	 * Null after the no-arg constructor until setFields or the three-argument constructor supplies
	 * it.
	 */
	private Fields fields;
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

	public ParkInfo() {

	}

	public ParkInfo(Fields fields, long pk, String model) {
		this.fields = fields;
		this.pk = pk;
		this.model = model;
	}

}
