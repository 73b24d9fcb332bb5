/*
 * Wraps a list of service report groups together with a count.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import java.util.ArrayList;
import java.util.List;

public class SlaReportServiceWithProfilesDtoList {

	private List<SlaReportServiceWithProfilesDto> services = new ArrayList<SlaReportServiceWithProfilesDto>();

	private int size;
	
	public SlaReportServiceWithProfilesDtoList() {
		
	}
	
	public SlaReportServiceWithProfilesDtoList(List<SlaReportServiceWithProfilesDto> services) {
		// size is copied from the list only here. Later changes to the list, or a call to
		// setServices, leave it unchanged. A null list throws here.
		this.size = services.size();
		this.services = services;
	}
	
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public List<SlaReportServiceWithProfilesDto> getServices() {
		return services;
	}

	public void setServices(List<SlaReportServiceWithProfilesDto> services) {
		this.services = services;
	}

	
}
