/*
 * Contract for caches that keep entity DTOs by id and return them either one at a time or for a
 * whole set of ids.
 */
package com.ixtanor.wisla.dashboard.cache;

import com.ixtanor.wisla.dashboard.dto.core.EntityDto;

import java.util.List;
import java.util.Set;

public interface EntityCache<T extends EntityDto> {

    T getEntityById(Object id);

    List<T> getEntityListByIdSet(Set<?> idSet);

    void putEntityToCache(T entity);

    void putEntityListToCache(List<T> entityList);

}
