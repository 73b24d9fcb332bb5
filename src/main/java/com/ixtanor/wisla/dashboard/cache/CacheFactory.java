/*
 * Hands out one in-memory entity cache per DTO class. The cache is created on the first request
 * and the same instance is returned afterward.
 */
package com.ixtanor.wisla.dashboard.cache;

import com.ixtanor.wisla.dashboard.dto.core.EntityDto;

import java.util.HashMap;
import java.util.Map;

public final class CacheFactory {

    private static final Object SYNC = new Object();

    private static final Map<Class<?>, EntityCache<?>> MEMORY = new HashMap<Class<?>, EntityCache<?>>();

    private CacheFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends EntityDto> EntityCache<T> getMemoryCache(Class<T> tClass) {
        synchronized (SYNC) {
            if (!MEMORY.containsKey(tClass)) {
                MEMORY.put(tClass, new MemoryEntityCache<T>());
            }
            // The unchecked cast holds because each class key is only ever paired with a cache
            // built for that same class.
            return (EntityCache<T>) MEMORY.get(tClass);
        }
    }

}
