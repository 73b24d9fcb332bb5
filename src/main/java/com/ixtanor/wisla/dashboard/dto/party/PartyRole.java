/*
 * Gives each party role a localized label: every constant keeps a string resource id and resolves
 * it through the Context passed in whenever a TextUtils.TextSequence caller asks for its text.
 */
package com.ixtanor.wisla.dashboard.dto.party;

import android.content.Context;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.TextUtils;

/**
 * Party role
 */
public enum PartyRole implements TextUtils.TextSequence {
    /**
     * SLA provider
     */
    SLA_SUPPLIER(R.string.contragent_type_provider_sla),
    /**
     * Service provider
     */
    SERVICE_SUPPLIER(R.string.contragent_type_service_provider),
    /**
     * Service customer
     */
    CUSTOMER(R.string.contragent_type_service_customer);

	private final int stringId;
	private PartyRole(int stringId) {
		this.stringId = stringId;
	}

	@Override
	public CharSequence getText(Context context) {
		// Uses Context.getText, which returns a CharSequence that keeps any styling spans defined
		// in the resource, not a plain String.
		return context.getText(stringId);
	}
}
