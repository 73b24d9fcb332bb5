/*
 * Two ticket types, single or group, with ALL_TYPES as an unmodifiable collection of both in
 * declaration order.
 */
package com.ixtanor.wisla.dashboard.dto.tts;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public enum  TroubleTicketTypeEnum {
    TROUBLE_TICKET,
    TROUBLE_TICKET_GROUP;

    public static final Collection<TroubleTicketTypeEnum> ALL_TYPES
            = Collections.unmodifiableCollection(Arrays.asList(TroubleTicketTypeEnum.values()));
}
