package com.cynorio.info;

/**
 * A member record with pk, model and nested fields; left is the balance as a string.
 */
public class MemberInfo {
	public class Fields {
		private String left;

		public String getLeft() {
			return left;
		}

		public void setLeft(String left) {
			this.left = left;
		}
	}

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

}
