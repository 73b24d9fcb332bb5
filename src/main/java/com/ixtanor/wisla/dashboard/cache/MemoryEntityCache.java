/*
 * Keeps entity DTOs in a map from id to soft reference, so the garbage collector may drop entries
 * under memory pressure and those lookups then act as misses. Every method locks one static
 * monitor that all instances share.
 */
package com.ixtanor.wisla.dashboard.cache;

import com.ixtanor.wisla.dashboard.dto.core.EntityDto;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MemoryEntityCache<T extends EntityDto> implements EntityCache<T> {

    private static final Object SYNC = new Object();

    /**
     * A cleared reference stays in the map until the same id is put again.
     */
    private final Map<Object, Reference<T>> cache;

    public MemoryEntityCache() {
        cache = new HashMap<Object, Reference<T>>();
    }

    @Override
    public T getEntityById(Object id) {
        synchronized (SYNC) {
            final Reference<T> entityReference = cache.get(id);
            return entityReference != null && entityReference.get() != null ?
                    entityReference.get() :
                    null;
        }
    }

    @Override
    public List<T> getEntityListByIdSet(Set<?> idSet) {
        List<T> result = new ArrayList<T>();
        synchronized (SYNC) {
            for (Object id : idSet) {
                final Reference<T> entityReference = cache.get(id);
                // Read once: the collector may clear the reference between two reads.
                final T entity = entityReference != null ? entityReference.get() : null;
                if (entity != null) {
                    result.add(entity);
                } else {
                    result = new ArrayList<T>();
                    break;
                }
            }
            return result;
        }
    }

    @Override
    public void putEntityToCache(T entity) {
        synchronized (SYNC) {
            // Keyed by getId(), so a later entity with an equal id replaces the earlier one.
            cache.put(entity.getId(), new SoftReference<T>(entity));
        }
    }

    @Override
    public void putEntityListToCache(List<T> entityList) {
        synchronized (SYNC) {
            for (T dto : entityList) {
                cache.put(dto.getId(), new SoftReference<T>(dto));
            }
        }
    }
}
