/*
 * Summary record for one trouble ticket or a group of tickets: the service and sap it concerns,
 * the providers and contractor, the affected profiles and contracts, open and close dates, two
 * statuses, a type, a chronic flag, a number and group figures. Every field but groupData has a
 * plain getter and setter that store and return the value as given, with no copying or checks.
 * Object fields stay null until set.
 */
package com.ixtanor.wisla.dashboard.dto.tts;

import com.ixtanor.wisla.dashboard.dto.core.SimpleEntityDto;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class TroubleTicketBaseDto extends SimpleEntityDto {
    private static final long serialVersionUID = 5834542743984156829L;

    private Long serviceId;
    private String sapName;

    private String serviceName;
    private String serviceProviderName;
    private String slaProviderName;
    private String contractorName;
    /**
     * Affected profiles come as ids here and as names in the next field. The two collections are
     * set separately, and nothing keeps them in step.
     */
    private Collection<Long> affectedProfileSet;
    private Collection<String> affectedProfilesNames;
    private Date openDate;
    /**
     * closeDate stays null until set, and nothing here checks it against openDate.
     */
    private Date closeDate;
    private List<String> affectedContractNames;
    /**
     * overallStatus uses the service status type from the profile package, while status below uses
     * this package's ticket status, so the two are separate values.
     */
    private ServiceStatusEnum overallStatus;
    private TroubleTicketStatusEnum status;
    private TroubleTicketTypeEnum troubleTicketType;
    /**
     * A primitive, so it defaults to false rather than null.
     */
    private boolean chronic;

    private Long number;

    /**
     * A nullable count set on its own, not derived from the size of groupData.
     */
    private Long numberOfTicketsInGroup;

    /**
     * The list is final and has no setter, so it always exists and is filled through getGroupData.
     * The 7 is only the initial capacity: the list starts empty and still grows past seven
     * entries.
     */
    private final List<BigInteger> groupData = new ArrayList<>(7);

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    /**
     * Returns the live list itself, so callers add or clear entries on this ticket directly.
     */
    public List<BigInteger> getGroupData() {
        return groupData;
    }

    public String getSapName() {
        return sapName;
    }

    public void setSapName(String sapName) {
        this.sapName = sapName;
    }

    public String getServiceProviderName() {
        return serviceProviderName;
    }

    public void setServiceProviderName(String serviceProviderName) {
        this.serviceProviderName = serviceProviderName;
    }

    public String getSlaProviderName() {
        return slaProviderName;
    }

    public void setSlaProviderName(String slaProviderName) {
        this.slaProviderName = slaProviderName;
    }

    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Collection<Long> getAffectedProfileSet() {
        return affectedProfileSet;
    }

    public void setAffectedProfileSet(Collection<Long> affectedProfileSet) {
        this.affectedProfileSet = affectedProfileSet;
    }

    public Collection<String> getAffectedProfilesNames() {
        return affectedProfilesNames;
    }

    public void setAffectedProfilesNames(Collection<String> affectedProfilesNames) {
        this.affectedProfilesNames = affectedProfilesNames;
    }

    public Date getOpenDate() {
        return openDate;
    }

    public void setOpenDate(Date openDate) {
        this.openDate = openDate;
    }

    public Date getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }

    public List<String> getAffectedContractNames() {
        return affectedContractNames;
    }

    public void setAffectedContractNames(List<String> affectedContractNames) {
        this.affectedContractNames = affectedContractNames;
    }

    public ServiceStatusEnum getOverallStatus() {
        return overallStatus;
    }

    public void setOverallStatus(ServiceStatusEnum overallStatus) {
        this.overallStatus = overallStatus;
    }

    public TroubleTicketStatusEnum getStatus() {
        return status;
    }

    public void setStatus(TroubleTicketStatusEnum status) {
        this.status = status;
    }

    public TroubleTicketTypeEnum getTroubleTicketType() {
        return troubleTicketType;
    }

    public void setTroubleTicketType(TroubleTicketTypeEnum troubleTicketType) {
        this.troubleTicketType = troubleTicketType;
    }

    public boolean isChronic() {
        return chronic;
    }

    public void setChronic(boolean chronic) {
        this.chronic = chronic;
    }

    public Long getNumberOfTicketsInGroup() {
        return numberOfTicketsInGroup;
    }

    public void setNumberOfTicketsInGroup(Long numberOfTicketsInGroup) {
        this.numberOfTicketsInGroup = numberOfTicketsInGroup;
    }

    /**
     * Lists only the number, service id, dates, overall and ticket status and the chronic flag.
     * Names, profiles, contracts and group data are left out, and null fields print as null.
     */
    @Override
    public String toString() {
        return "TroubleTicketBaseDto{" +
                "number=" + number +
                ", serviceId=" + serviceId +
                ", openDate=" + openDate +
                ", closeDate=" + closeDate +
                ", overallStatus=" + overallStatus +
                ", status=" + status +
                ", chronic=" + chronic +
                '}';
    }
}
