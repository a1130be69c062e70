/*
 * Car record in a pk, model and fields shape. The top level holds the key and the model label;
 * Fields holds the car number, the model name and the member, which the car screens read through
 * getFields. All values are strings, including pk.
 */
package com.cynorio.info;

/**
 * A car record with pk, model and nested fields (title is the car number, name the model).
 */
public class CarInfo {
	/**
	 * Fields is a non-static inner class, so creating one in code needs an enclosing CarInfo, as
	 * in outer.new Fields().
	 */
	public class Fields {
		private String title;
		private String name;
		private String member;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMember() {
			return member;
		}

		public void setMember(String member) {
			this.member = member;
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
