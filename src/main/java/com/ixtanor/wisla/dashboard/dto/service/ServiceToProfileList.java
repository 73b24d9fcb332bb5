/*
 * Wraps one map from service id to the list of profile ids for that service. The map is null until
 * set and is stored without copying.
 */
package com.ixtanor.wisla.dashboard.dto.service;

import java.util.List;
import java.util.Map;

public class ServiceToProfileList {
    private Map<Long, List<Long>> serviceIdToProfileIdListMap;

    public ServiceToProfileList() {
    }

    public Map<Long, List<Long>> getServiceIdToProfileIdListMap() {
        return serviceIdToProfileIdListMap;
    }

    public void setServiceIdToProfileIdListMap(Map<Long, List<Long>> serviceIdToProfileIdListMap) {
        this.serviceIdToProfileIdListMap = serviceIdToProfileIdListMap;
    }
}
