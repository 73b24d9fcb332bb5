/*
 * Contract for a list row: it builds or refills its own view and reports a numeric row type.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

public interface EntityInfo {

	View createView(Context context, View convertView);
	
	int getInfoType();

}
