/*
 * A title-and-text row with type code 1, filled into the simple list item layout and reusing
 * convertView when one is supplied.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class SimpleEntityInfo extends BaseEntityInfo {

	private final CharSequence title;
	private final CharSequence text;

    /**
     * Uses the same view IDs as the multiline variant but has its own type code and layout.
     */
    private static final int ENTITY_INFO_TYPE = 1;
	
	public SimpleEntityInfo(CharSequence title, CharSequence text) {
		super(ENTITY_INFO_TYPE);

		this.title = title;
		this.text = text;
	}

	@Override
	public View createView(Context context, View convertView) {
		View view = convertView;
		
		if (view == null) {
			view = View.inflate(context, R.layout.simple_info_list_item, null);
		}
		
		UiUtils ui = new UiUtils(view);
		
		ui.setText(title, R.id.simple_info_item_title);
		ui.setText(text, R.id.simple_info_item_text);
		
		return view;
	}
}
