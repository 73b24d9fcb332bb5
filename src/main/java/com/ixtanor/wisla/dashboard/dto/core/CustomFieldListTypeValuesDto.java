/*
 * Serializable record of one selectable value of a list-type custom field: an identifier, the
 * field it belongs to and the value text. It has a no-argument constructor plus setters for
 * filling it in field by field.
 */
package com.ixtanor.wisla.dashboard.dto.core;

import java.io.Serializable;

/**
 * For dictionary type = singleSelectList or multiSelectList, 
 * that contains all possible values with IDs.
 *  
 *  
 */
public class CustomFieldListTypeValuesDto implements Serializable {
	
	private static final long serialVersionUID = -2145153555312558447L;

	// unique ID: long or UUID
	protected Number id;
	
	protected CustomFieldNameDto customField;
	protected String value;

	public CustomFieldListTypeValuesDto() {
	}
	
	public CustomFieldListTypeValuesDto(Number id, CustomFieldNameDto customField, String value) {
		this.id = id;
		this.customField = customField;
		this.value = value;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Number getId() {
		return id;
	}

	public void setId(Number id) {
		this.id = id;
	}

	public CustomFieldNameDto getCustomField() {
		return customField;
	}

	/**
	 * Replaces the referenced field object that getCustomField returns; no copy is made.
	 */
	public void setCustomField(CustomFieldNameDto customFieldId) {
		this.customField = customFieldId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
