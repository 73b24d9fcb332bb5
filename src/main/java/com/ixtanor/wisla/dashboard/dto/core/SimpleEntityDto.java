/*
 * Fixes the id type to Long and adds nothing else.
 */
package com.ixtanor.wisla.dashboard.dto.core;

/**
 * Entity with a Long id.
 */
public class SimpleEntityDto extends EntityDto<Long> {

    private static final long serialVersionUID = 1L;
}
