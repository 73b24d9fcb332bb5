/*
 * An ArrayList of EntityInfo rows that lazily computes and caches the set of distinct row types it
 * holds. Every mutating override drops that cache whenever the list may have changed, so the next
 * getInfoTypes call rebuilds it from the current elements.
 */
package com.ixtanor.wisla.dashboard.info;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntityInfoList extends ArrayList<EntityInfo> {
    private Set<Integer> infoTypes = null;

    public EntityInfoList() {
        super();
    }

    public EntityInfoList(int capacity) {
        super(capacity);
    }

    public EntityInfoList(Collection<? extends EntityInfo> collection) {
        super(collection);
    }

    /**
     * Returns the boolean unchanged and drops the cache only when the operation reports a change,
     * so a removeAll that removes nothing keeps the cache.
     */
    private boolean clearInfoTypes(boolean result) {
        if (result) {
            infoTypes = null;
        }

        return result;
    }

    @Override
    public void add(int index, EntityInfo object) {
        super.add(index, object);

        // Operations that return no change flag pass true, which clears the cache every time.
        clearInfoTypes(true);
    }

    @Override
    public boolean add(EntityInfo object) {
        return clearInfoTypes(super.add(object));
    }

    @Override
    public boolean addAll(Collection<? extends EntityInfo> collection) {
        return clearInfoTypes(super.addAll(collection));
    }

    @Override
    public boolean addAll(int index, Collection<? extends EntityInfo> collection) {
        return clearInfoTypes(super.addAll(index, collection));
    }

    @Override
    public void clear() {
        super.clear();

        clearInfoTypes(true);
    }

    @Override
    public EntityInfo remove(int index) {
        EntityInfo result = super.remove(index);

        clearInfoTypes(true);

        return result;
    }

    @Override
    public boolean remove(Object object) {
        return clearInfoTypes(super.remove(object));
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return clearInfoTypes(super.removeAll(collection));
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);

        clearInfoTypes(true);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return clearInfoTypes(super.retainAll(collection));
    }

    @Override
    public EntityInfo set(int index, EntityInfo object) {
        EntityInfo result = super.set(index, object);

        clearInfoTypes(true);

        return result;
    }

    /**
     * Returns a separate EntityInfoList copied from the range, not a live view, so changes to it
     * reach neither this list nor its cache.
     */
    @Override
    public List<EntityInfo> subList(int start, int end) {
        return new EntityInfoList(super.subList(start, end));
    }

    /**
     * Returns the cached set itself. For example, rows of types 1, 1 and 4 give {1, 4}, built once
     * and reused until a change clears it.
     */
    public Set<Integer> getInfoTypes() {
        if (infoTypes == null) {
            infoTypes = new HashSet<Integer>();

            for (EntityInfo info : this) {
                infoTypes.add(info.getInfoType());
            }
        }

        return infoTypes;
    }
}
