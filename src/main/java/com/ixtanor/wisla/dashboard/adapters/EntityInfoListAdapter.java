/*
 * Renders an EntityInfoList whose entries build their own views, so the list recycles rows
 * separately for each info type. The constructor walks the entries once and records, for each
 * position, the index of its info type within getInfoTypes(). getItemViewType answers from that
 * map.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtanor.wisla.dashboard.info.EntityInfoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityInfoListAdapter extends BaseAdapter {
    private final Context context;
    private final EntityInfoList list;
    private final Map<Integer, Integer> positionViewTypeIndexMap = new HashMap<>();

    public EntityInfoListAdapter(Context context, EntityInfoList list) {
        this.context = context;
        this.list = list;

        // Copying the types into a list gives them indexes 0 to n-1. With types [A, B] and entries
        // A, B, A, the map holds 0→0, 1→1 and 2→0. The map is built only here, so it reflects the
        // entries present at construction.
        List<Integer> viewTypes = new ArrayList<>(list.getInfoTypes());
        for (int i = 0; i < list.size(); i++) {
            int viewTypeIndex = viewTypes.indexOf(list.get(i).getInfoType());
            positionViewTypeIndexMap.put(i, viewTypeIndex);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return list.get(position).createView(context, view);
    }

    @Override
    public int getViewTypeCount() {
        return list.getInfoTypes().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the stored index; a position with no entry in the map gives null and throws
        // here.
        return positionViewTypeIndexMap.get(position);
    }
}
