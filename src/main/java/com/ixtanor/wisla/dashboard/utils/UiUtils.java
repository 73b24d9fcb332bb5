/*
 * Wraps one root view and sets text, colour, visibility, images, listeners and list adapters on
 * children found by id. Each method casts the child to the widget type it needs, so a missing id
 * or a wrong type fails at that call. Static helpers turn any Drawable into a Bitmap and read a
 * resource id by field name. DrawableSequence pairs a drawable resource id with a way to get it as
 * a Bitmap, and ResourceDrawableSequence is the plain case backed by one resource.
 */
package com.ixtanor.wisla.dashboard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Sets up the views found by id under one root view. Lists are found by android.R.id.list.
 */
public class UiUtils {

    private final View root;

    public UiUtils(View root) {
        this.root = root;
    }

    public void setText(CharSequence text, int id) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * colorId is a color resource id, resolved through the context's resources, not a colour
     * value.
     */
    public void setTextColor(Context context, int colorId, int id) {
        ((TextView) root.findViewById(id)).setTextColor(context.getResources().getColor(colorId));
    }

    public void setVisibility(int visibility, int id) {
        root.findViewById(id).setVisibility(visibility);
    }

    public void setDrawable(DrawableSequence drawable, int id) {
        ((ImageView) root.findViewById(id)).setImageResource(drawable.getDrawableId());
    }

    /**
     * Gives the same listener to every id. With no ids it does nothing.
     */
    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }

    public void addTextChangedListener(TextWatcher watcher, int id) {
        ((EditText) root.findViewById(id)).addTextChangedListener(watcher);
    }

    public void setListAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    /**
     * Sets the adapter first, then the click listener.
     */
    public void setListAdapter(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        ListView list = getListView();
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
    }

    /**
     * Makes the list as tall as all its rows, for a list placed inside another scrolling view.
     */
    public void setListViewHeightBasedOnChildren() {
        ListView list = getListView();
        ListAdapter adapter = list.getAdapter();
        // AT_MOST with the list's current width lets each row wrap to that width, while the
        // UNSPECIFIED height below lets it report its full height.
        int width = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter create a fresh row for each measurement.
            View item = adapter.getView(i, null, list);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Dividers sit only between rows. For example, 3 rows of 40px with 2px dividers give 120 +
        // 2*2 = 124. With an empty adapter, max keeps the divider count at 0, so the height is 0.
        params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        list.setLayoutParams(params);
    }

    private ListView getListView() {
        return (ListView) root.findViewById(android.R.id.list);
    }

    /**
     * A BitmapDrawable already holds a bitmap, which is returned as it is.
     */
    public static Bitmap extractBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so max(1, ...) keeps the bitmap at least
        // 1x1, since createBitmap rejects zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas, so the drawable is drawn scaled to fill the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Reads a resource id of the given R class by reflection; -1 when there is no such field.
     */
    public static int getResId(Class<?> resourceClass, String fieldName) {
        try {
            // getInt(null) reads a static field. A missing field, a non-static or non-int field,
            // or an access failure all end in the catch below.
            return resourceClass.getDeclaredField(fieldName).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * A drawable known both by its resource id, for ImageViews, and as a Bitmap.
     */
    public interface DrawableSequence {
        int getDrawableId();

        Bitmap getBitmap(Context context);
    }

    public static class ResourceDrawableSequence implements DrawableSequence {
        private final int drawableId;

        public ResourceDrawableSequence(int drawableId) {
            this.drawableId = drawableId;
        }

        @Override
        public int getDrawableId() {
            return drawableId;
        }

        @Override
        public Bitmap getBitmap(Context context) {
            // Loads and converts the resource on every call; nothing is cached.
            return extractBitmap(context.getResources().getDrawable(drawableId));
        }
    }
}
