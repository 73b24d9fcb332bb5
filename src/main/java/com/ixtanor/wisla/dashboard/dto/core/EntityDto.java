/*
 * Generic base that carries the id, typed by ID. The subclasses fix it to Long or BigInteger.
 */
package com.ixtanor.wisla.dashboard.dto.core;

import java.io.Serializable;

/**
 * Base of the server's entities: the id is the key of the memory caches.
 */
public class EntityDto<ID> implements Serializable {

    private static final long serialVersionUID = 1L;

    private ID id;

    public ID getId() {
        return id;
    }
}
