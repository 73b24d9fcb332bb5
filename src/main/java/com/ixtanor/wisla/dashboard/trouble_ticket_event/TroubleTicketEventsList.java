/*
 * Keeps a list of ticket events and lazily caches the set of their type codes. Each overridden
 * mutator calls clearEventTypes after the ArrayList operation, which drops the cache so the next
 * getEventTypes call rebuilds it from the current contents. Methods that report a boolean drop it
 * only when the list actually changed.
 */
package com.ixtanor.wisla.dashboard.trouble_ticket_event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TroubleTicketEventsList extends ArrayList<TroubleTicketEvent> {

    /**
     * Cached distinct type codes; null means stale and must be rebuilt.
     */
    private Set<Integer> eventTypes = null;

    public TroubleTicketEventsList() {}

    public TroubleTicketEventsList(int capacity) {
        super(capacity);
    }

    public TroubleTicketEventsList(Collection<? extends TroubleTicketEvent> collection) {
        super(collection);
    }

    /**
     * Returns its argument so it can wrap a super call's boolean result; a false result, such as
     * removing an absent object, keeps the cache.
     */
    private boolean clearEventTypes(boolean updated) {
        if (updated) {
            eventTypes = null;
        }
        return updated;
    }

    @Override
    public void add(int index, TroubleTicketEvent object) {
        super.add(index, object);
        clearEventTypes(true);
    }

    @Override
    public boolean add(TroubleTicketEvent object) {
        return clearEventTypes(super.add(object));
    }

    @Override
    public boolean addAll(Collection<? extends TroubleTicketEvent> collection) {
        return clearEventTypes(super.addAll(collection));
    }

    @Override
    public boolean addAll(int index, Collection<? extends TroubleTicketEvent> collection) {
        return clearEventTypes(super.addAll(index, collection));
    }

    @Override
    public void clear() {
        super.clear();
        clearEventTypes(true);
    }

    @Override
    public TroubleTicketEvent remove(int index) {
        TroubleTicketEvent result = super.remove(index);
        clearEventTypes(true);
        return result;
    }

    @Override
    public boolean remove(Object object) {
        return clearEventTypes(super.remove(object));
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return clearEventTypes(super.removeAll(collection));
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        clearEventTypes(true);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return clearEventTypes(super.retainAll(collection));
    }

    @Override
    public TroubleTicketEvent set(int index, TroubleTicketEvent object) {
        TroubleTicketEvent result = super.set(index, object);
        clearEventTypes(true);
        return result;
    }

    @Override
    public List<TroubleTicketEvent> subList(int start, int end) {
        // Copies the range into a new list, so changes to the returned list do not reach this one.
        return new TroubleTicketEventsList(super.subList(start, end));
    }

    /**
     * Rebuilds only when the cache is null, then returns the cached set itself until the next
     * change. Duplicates collapse, so a state event and two comment events give {1, 3}, and an
     * empty list gives an empty set.
     */
    public Set<Integer> getEventTypes() {
        if (eventTypes == null) {
            eventTypes = new HashSet<Integer>();

            for (TroubleTicketEvent event : this) {
                eventTypes.add(event.getEventType());
            }
        }
        return eventTypes;
    }
}
