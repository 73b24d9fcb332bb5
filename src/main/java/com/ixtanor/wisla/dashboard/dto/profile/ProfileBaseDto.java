/*
 * Profile with a Long id and a type name. toString returns that name, which is null when it is not
 * set.
 */
package com.ixtanor.wisla.dashboard.dto.profile;

import com.ixtanor.wisla.dashboard.dto.core.SimpleEntityDto;

public class ProfileBaseDto extends SimpleEntityDto {

    private static final long serialVersionUID = 1L;

    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    /**
     * The profile spinners show this text.
     */
    @Override
    public String toString() {
        return typeName;
    }
}
