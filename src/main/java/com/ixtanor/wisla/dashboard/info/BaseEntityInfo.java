/*
 * Stores the fixed type code each EntityInfo subclass passes in and returns it from getInfoType.
 */
package com.ixtanor.wisla.dashboard.info;

abstract class BaseEntityInfo implements EntityInfo {
    private final int infoType;

    protected BaseEntityInfo(int infoType) {
        this.infoType = infoType;
    }

    @Override
    public int getInfoType() {
        return infoType;
    }
}
