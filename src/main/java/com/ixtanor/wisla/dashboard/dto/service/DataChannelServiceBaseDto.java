/*
 * Base service record for a service between two saps, naming each end by id and name. The first
 * and second ends are kept in separate fields, so whoever reads them depends on their order.
 */
package com.ixtanor.wisla.dashboard.dto.service;

public class DataChannelServiceBaseDto extends ServiceBaseDto {

    private static final long serialVersionUID = 2264996066860545314L;
    /**
     * All four fields start null, and nothing here requires both ends to be set.
     */
    private String firstSapName;
    private Long firstSapId;
    private Long secondSapId;
    private String secondSapName;

    public String getFirstSapName() {
        return firstSapName;
    }

    public void setFirstSapName(String firstSapName) {
        this.firstSapName = firstSapName;
    }

    public Long getFirstSapId() {
        return firstSapId;
    }

    public void setFirstSapId(Long firstSapId) {
        this.firstSapId = firstSapId;
    }

    public Long getSecondSapId() {
        return secondSapId;
    }

    public void setSecondSapId(Long secondSapId) {
        this.secondSapId = secondSapId;
    }

    public String getSecondSapName() {
        return secondSapName;
    }

    public void setSecondSapName(String secondSapName) {
        this.secondSapName = secondSapName;
    }
}
