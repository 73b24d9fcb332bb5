/*
 * Holds a person's name, position and phone, exposes them through getters and writes them into the
 * three text fields of the maintenance person layout.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class MaintenanceInfoPerson extends BaseEntityInfo {

	private final String name;
	private final String position;
	private final String phone;

    private static final int MAINTENANCE_INFO_PERSON_TYPE = 3;
	
	public MaintenanceInfoPerson(String name, String position, String phone) {
		super(MAINTENANCE_INFO_PERSON_TYPE);

		this.name = name;
		this.position = position;
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public String getPosition() {
		return position;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Inflates the layout only when no convertView is given. Otherwise the three fields of the
	 * recycled view are overwritten, so that view must come from the same layout.
	 */
	@Override
	public View createView(Context context, View convertView) {

		View view = convertView;

		if (view == null) {
			view = View.inflate(context, R.layout.maintenance_info_person, null);
		}

		UiUtils ui = new UiUtils(view);

        ui.setText(name, R.id.maintenance_info_performer_person_name);
        ui.setText(position, R.id.maintenance_info_performer_person_position);
        ui.setText(phone, R.id.maintenance_info_performer_person_phone);

		return view;
	}
}
