/*
 * Carries one maintenance work record: who initiated it and who performs it, its number, status,
 * start and finish dates, contact details of the performing person, affected contractor names, a
 * description and the services involved. It adds these fields to ShardedEntityDto with plain
 * accessors and no checks, so any field may be null. Its status supplies display colours and
 * arrows through MaintenanceWorkStatusEnum.
 */
package com.ixtanor.wisla.dashboard.dto.maintenance;

import com.ixtanor.wisla.dashboard.dto.core.ShardedEntityDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class MaintenanceWorkDto extends ShardedEntityDto {
    private String initiatorName;
    private String performerName;
    /**
     * Boxed, so it stays null until set rather than defaulting to 0.
     */
    private Long number;
    private MaintenanceWorkStatusEnum status;
    /**
     * Date is mutable and stored by reference, so changing a returned Date changes this record
     * too.
     */
    private Date startDate;
    private String performerPersonName;
    private String performerPersonPosition;
    private String performerPersonPhoneNumber;
    private List<String> affectedContractorNames;
    private String description;
    /**
     * Services appear both as full objects here and as names in serviceNames; the two are set
     * independently and nothing keeps them in step.
     */
    private List<ServiceBaseDto> serviceList;
    private Date finishDate;
    /**
     * A Set, so repeated names collapse to one; the implementation and its ordering depend on the
     * caller.
     */
    private Set<String> serviceNames;

    public String getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getPerformerName() {
        return performerName;
    }

    public void setPerformerName(String performerName) {
        this.performerName = performerName;
    }

    public String getPerformerPersonName() {
        return performerPersonName;
    }

    public void setPerformerPersonName(String performerPersonName) {
        this.performerPersonName = performerPersonName;
    }

    public String getPerformerPersonPosition() {
        return performerPersonPosition;
    }

    public void setPerformerPersonPosition(String performerPersonPosition) {
        this.performerPersonPosition = performerPersonPosition;
    }

    public String getPerformerPersonPhoneNumber() {
        return performerPersonPhoneNumber;
    }

    public void setPerformerPersonPhoneNumber(String performerPersonPhoneNumber) {
        this.performerPersonPhoneNumber = performerPersonPhoneNumber;
    }

    public List<String> getAffectedContractorNames() {
        return affectedContractorNames;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the getter.
     */
    public void setAffectedContractorNames(List<String> affectedContractorNames) {
        this.affectedContractorNames = affectedContractorNames;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ServiceBaseDto> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceBaseDto> serviceList) {
        this.serviceList = serviceList;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public MaintenanceWorkStatusEnum getStatus() {
        return status;
    }

    /**
     * A null status is accepted; callers that read colours or arrows from it must handle that
     * case.
     */
    public void setStatus(MaintenanceWorkStatusEnum status) {
        this.status = status;
    }

    public Set<String> getServiceNames() {
        return serviceNames;
    }

    public void setServiceNames(Set<String> serviceNames) {
        this.serviceNames = serviceNames;
    }
}
