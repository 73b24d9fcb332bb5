/*
 * Serializable holder pairing a custom field's name object with its value as a string, with a
 * field-for-field toString.
 */
package com.ixtanor.wisla.dashboard.dto.core;

import java.io.Serializable;

public class AbstractCustomFieldValueDto implements Serializable {

	/**
	 * A fixed value keeps serialized instances readable by builds whose fields stay compatible,
	 * instead of relying on a computed identifier.
	 */
	private static final long serialVersionUID = -2145153555302558447L;
	
	private CustomFieldNameDto name;
	private String value;
	
	public AbstractCustomFieldValueDto() {
	}
	
	public AbstractCustomFieldValueDto(CustomFieldNameDto name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public CustomFieldNameDto getName() {
		return name;
	}

	public void setName(CustomFieldNameDto name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString()
	{
		return "AbstractCustomFieldValueDto{" +
				"name=" + name +
				", value='" + value + '\'' +
				'}';
	}
}
