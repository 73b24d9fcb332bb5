package com.ixtanor.wisla.dashboard.dto.tts;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Status(es) of a trouble ticket, or a group of trouble tickets
 */
public enum CompositeStatusEnum {
    SINGLE,
    IN_GROUP;

    /**
     * Read-only view of every constant in declaration order. A newly added constant is included
     * automatically.
     */
    public static final Collection<CompositeStatusEnum> ALL_STATUSES
            = Collections.unmodifiableCollection(Arrays.asList(CompositeStatusEnum.values()));
}
