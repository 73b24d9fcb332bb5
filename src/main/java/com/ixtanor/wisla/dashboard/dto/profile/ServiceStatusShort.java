package com.ixtanor.wisla.dashboard.dto.profile;

/**
 * Simplified service status, storing ordinal() and timestamp.
 * Ordered by timestamp, newest first.
 */
public class ServiceStatusShort implements Comparable<ServiceStatusShort>{
	/**
	 * Holds an ordinal() value, which is only meaningful against the constant order it was taken
	 * from.
	 */
	public byte ordinal;
	public long timestamp;

	public ServiceStatusShort(byte ordinal, long timestamp) {
		this.ordinal = ordinal;
		this.timestamp = timestamp;
	}

	@Override
	public int compareTo(ServiceStatusShort o) {
		// Explicit comparisons avoid the overflow that subtracting two longs could cause.
		// Timestamps 100 and 200 sort the 200 entry first; equal timestamps compare as 0.
		return (this.timestamp == o.timestamp) ? 0 : ((this.timestamp > o.timestamp) ? -1 : 1);
	}
}
