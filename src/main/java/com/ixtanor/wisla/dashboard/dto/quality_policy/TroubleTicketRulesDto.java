/*
 * Holds the trouble ticket thresholds that ClassOfServiceBaseDto embeds: open and close values for
 * black, red and yellow statuses, expiry periods for degradation and failure tickets, and a
 * chronic period and count, all as nullable Long. Most setters store the value as given, but the
 * two expiry-period setters turn zero into null, so a cleared period reads back as null.
 */
package com.ixtanor.wisla.dashboard.dto.quality_policy;

import java.io.Serializable;

/**
 * Trouble ticket rules.
 */
public class TroubleTicketRulesDto implements Serializable {

    private static final long serialVersionUID = 3600362103093517523L;

    /**
     * No field has a default, so null here means the value was never set.
     */
    private Long openBlackTicket;
	
	private Long openRedTicket;
	
	private Long openYellowTicket;
	
	private Long closeBlackTicket;
	
	private Long closeRedTicket;
	
	private Long closeYellowTicket;

    /** Expire period for degradation */
    private Long troubleTicketDegradationExpirePeriod;
    /** Expire period for failure */
    private Long troubleTicketFailureExpirePeriod;

    /** Chronic period */
    private Long troubleTicketChronicPeriod;

    /** Chronic count */
    private Long troubleTicketChronicCount;

	/**
	 * Starts with every field null; this is the state ClassOfServiceBaseDto embeds by default.
	 */
	public TroubleTicketRulesDto() {
	}

	public Long getOpenBlackTicket() {
		return openBlackTicket;
	}

	public void setOpenBlackTicket(Long openBlackTicket) {
		this.openBlackTicket = openBlackTicket;
	}

	public Long getOpenRedTicket() {
		return openRedTicket;
	}

	public void setOpenRedTicket(Long openRedTicket) {
		this.openRedTicket = openRedTicket;
	}

	public Long getOpenYellowTicket() {
		return openYellowTicket;
	}

	public void setOpenYellowTicket(Long openYellowTicket) {
		this.openYellowTicket = openYellowTicket;
	}
	
	public Long getCloseBlackTicket() {
		return closeBlackTicket;
	}

	public void setCloseBlackTicket(Long closeBlackTicket) {
		this.closeBlackTicket = closeBlackTicket;
	}

	public Long getCloseRedTicket() {
		return closeRedTicket;
	}

	public void setCloseRedTicket(Long closeRedTicket) {
		this.closeRedTicket = closeRedTicket;
	}

	public Long getCloseYellowTicket() {
		return closeYellowTicket;
	}

	public void setCloseYellowTicket(Long closeYellowTicket) {
		this.closeYellowTicket = closeYellowTicket;
	}

	/**
	 * @return the troubleTicketDegradationExpirePeriod
	 */
	public Long getTroubleTicketDegradationExpirePeriod() {
		return troubleTicketDegradationExpirePeriod;
	}

	/**
	 * @param troubleTicketDegradationExpirePeriod the troubleTicketDegradationExpirePeriod to set; zero is stored as null
	 */
	public void setTroubleTicketDegradationExpirePeriod(Long troubleTicketDegradationExpirePeriod) {
		// The null check must come first, because comparing a null Long with 0 unboxes it and
		// throws NullPointerException. For example, 0L stores null, 15L stores 15 and null stays
		// null.
		if (troubleTicketDegradationExpirePeriod != null && troubleTicketDegradationExpirePeriod == 0) {
			this.troubleTicketDegradationExpirePeriod = null;
		} else {
			this.troubleTicketDegradationExpirePeriod = troubleTicketDegradationExpirePeriod;
		}
	}

	/**
	 * @return the troubleTicketFailureExpirePeriod
	 */
	public Long getTroubleTicketFailureExpirePeriod() {
		return troubleTicketFailureExpirePeriod;
	}

	/**
	 * @param troubleTicketFailureExpirePeriod the troubleTicketFailureExpirePeriod to set; zero is stored as null
	 */
	public void setTroubleTicketFailureExpirePeriod(Long troubleTicketFailureExpirePeriod) {
		// Follows the same rule as the degradation setter, so getTroubleTicketFailureExpirePeriod
		// never returns 0: zero and null both read back as null.
		if (troubleTicketFailureExpirePeriod != null && troubleTicketFailureExpirePeriod == 0) {
			this.troubleTicketFailureExpirePeriod = null;
		} else {
			this.troubleTicketFailureExpirePeriod = troubleTicketFailureExpirePeriod;
		}
	}

	/**
	 * @return the troubleTicketChronicPeriod
	 */
	public Long getTroubleTicketChronicPeriod() {
		return troubleTicketChronicPeriod;
	}

	/**
	 * @param troubleTicketChronicPeriod the troubleTicketChronicPeriod to set
	 */
	public void setTroubleTicketChronicPeriod(Long troubleTicketChronicPeriod) {
		// Unlike the two expiry periods, zero is kept here as 0, so a chronic period of 0 and an
		// unset one (null) stay distinct.
		this.troubleTicketChronicPeriod = troubleTicketChronicPeriod;
	}

	public Long getTroubleTicketChronicCount() {
		return troubleTicketChronicCount;
	}

	public void setTroubleTicketChronicCount(Long troubleTicketChronicCount) {
		// Stores any value as given, including 0 and negative numbers, with no range check.
		this.troubleTicketChronicCount = troubleTicketChronicCount;
	}
}
