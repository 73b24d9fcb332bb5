/*
 * Runs a caller-supplied predicate over a list: filterList copies every match into a new ArrayList
 * in source order, while findItem returns the first match, or null when nothing matches or the
 * list is empty.
 */
package com.ixtanor.wisla.dashboard.utils;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {}

    public static <T> List<T> filterList(List<T> source, FilterListener<T> filter) {
        List<T> result = new ArrayList<T>();

        for (T item : source) {
            if (filter.onFilter(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static <T> T findItem(List<T> source, FilterListener<T> filter) {
        for (T item : source) {
            if (filter.onFilter(item)) {
                return item;
            }
        }
        return null;
    }

    public interface  FilterListener<T>{
        boolean onFilter(T item);
    }
}
