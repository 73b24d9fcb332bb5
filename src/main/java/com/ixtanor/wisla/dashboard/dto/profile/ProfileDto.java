package com.ixtanor.wisla.dashboard.dto.profile;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile DTO.
 */
public class ProfileDto extends ProfileBaseDto {

    private static final long serialVersionUID = -5357457676402034667L;

    /**
     * Identifiers of new tests.
     */
    private List<Long> newTestList = new ArrayList<>();

	/**
	 * Gets list of identifiers of new tests, creating an empty one if missing.
	 * @return list of identifiers of new tests
	 */
	public List<Long> getNewTestList() {
        // The setter accepts null, so this restores an empty list and the getter never returns
        // null.
        if (newTestList == null) {
            newTestList = new ArrayList<>();
        }

        // Returns the stored list itself, so changes made by callers write through.
        return newTestList;
	}

    /**
     * Sets list of identifiers of new tests.
     * @param newTestList list of identifiers of new tests
     */
	public void setNewTestList(List<Long> newTestList) {
		this.newTestList = newTestList;
	}

}
