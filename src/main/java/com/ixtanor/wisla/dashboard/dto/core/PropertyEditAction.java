package com.ixtanor.wisla.dashboard.dto.core;

/**
 * List of actions that can be performed with property
 *
 */
public enum PropertyEditAction {

	/**
	 * Existing property value is changed
	 */
	Edit,

	/**
	 * Property is added
	 */
	Add,

	/**
	 * Property is removed
	 */
	Remove
}
