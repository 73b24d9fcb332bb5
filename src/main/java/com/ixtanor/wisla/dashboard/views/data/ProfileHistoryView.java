/*
 * Draws a horizontal timeline of service statuses. setup stores the data, reads the padding and
 * text size from resources and asks for a redraw. onDraw then takes the first status's switch date
 * as the left edge and the sum of all periods as the full span. Each status fills a colored
 * segment sized by its share of that span, a foreground image is stretched over the whole bar, and
 * a dated mark is drawn below the bar at every local midnight inside the span. Nothing is drawn
 * until data with at least one status has been set.
 */
package com.ixtanor.wisla.dashboard.views.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusExtendedDto;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusesDataDto;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProfileHistoryView extends View {

	/**
	 * Left edge of the timeline; the period total is added to its millisecond time, so periods are
	 * treated as milliseconds.
	 */
	private Date start;
	private long max;
	
	private ServiceStatusesDataDto data;
	
	private int width;
	private int height;
	private int padding;
	private int textSize;
	
	public ProfileHistoryView(Context context) {
		super(context);
	}

	public ProfileHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ProfileHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(data == null || data.getServiceStatuses() == null || data.getServiceStatuses().isEmpty()){
			return;
		}
		
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		
		start = data.getServiceStatuses().get(0).getSwitchDate();
		max = calculateMaxValue();
		
		drawBar(canvas);
		drawLabels(canvas);
	}
	
	/**
	 * Sums every period; for example, periods of 2 h and 4 h give a span of 6 h, and both the bar
	 * and the labels divide by this total.
	 */
	private long calculateMaxValue(){
		long result = 0;
		for(ServiceStatusExtendedDto status : data.getServiceStatuses()){
			result += status.getPeriod();
		}
		return result;
	}
	
	private void drawBar(Canvas canvas){
		Context context = getContext();
		Resources resources = context.getResources();
		
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		
		float pos = 0;
		float y1 = resources.getDimensionPixelSize(R.dimen.profile_history_bar_padding_top);
		float y2 = height - resources.getDimensionPixelSize(R.dimen.profile_history_bar_padding_bottom);
		for(ServiceStatusExtendedDto status : data.getServiceStatuses()){
			// Each segment's width is its period's share of the view width, and it starts where
			// the last one ended: with width 300 and periods of 2 h and 4 h, the segments span 0
			// to 100 and 100 to 300.
			float w = status.getPeriod().floatValue() * width / max;
			float x1 = pos;
			float x2 = pos + w;
			pos = x2;
			
			paint.setColor(status.getStatus().getColor(context));
			canvas.drawRect(x1, y1, x2, y2, paint);
		}
		
		// The foreground is drawn after all segments so it lies over them, stretched between the
		// bar's top and bottom bounds across the full width.
		Bitmap fg = UiUtils.extractBitmap(resources.getDrawable(R.drawable.servise_history_bar_foreground));
		canvas.drawBitmap(fg, null, new RectF(0, y1, width, y2), paint);
	}
	
	private void drawLabels(Canvas canvas){
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		
		Context context = getContext();
		Resources resources = context.getResources();
		
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
		Bitmap markBitmap = UiUtils.extractBitmap(resources.getDrawable(R.drawable.service_history_label_mark));
		
		// Because the calendar is cut back to midnight of the start day and a day is added before
		// each check, the first mark falls on the next midnight after start, not on start itself.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(start);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long end = start.getTime() + max;
		while(true){
			calendar.add(Calendar.DATE, 1);
			if(calendar.getTimeInMillis() > end){
				break;
			}
			Rect bounds = new Rect();
			String label = format.format(calendar.getTime());
			paint.getTextBounds(label, 0, label.length(), bounds);
			float y = height - resources.getDimensionPixelSize(R.dimen.profile_history_bar_padding_bottom);
			// The midnight's offset from start is scaled to the width by the same ratio as the bar
			// segments.
			float x = (float) ((calendar.getTimeInMillis() - start.getTime()) * width) / max;
			// A label whose centered text would run past the right edge is skipped together with
			// its mark; the left edge is not checked.
			if(bounds.width() / 2 + x <= width){
				canvas.drawBitmap(markBitmap, x- markBitmap.getWidth() / 2.0F, y + padding, paint);
				// The text baseline sits below the mark by the mark's height plus the text height,
				// with padding between the bar, the mark and the text.
				canvas.drawText(label, x, y + markBitmap.getHeight() + bounds.height() + padding * 2, paint);
			}
		}
	}
	
	/**
	 * Must be called before the view can show anything, because padding and text size are read
	 * only here; invalidate schedules onDraw.
	 */
	public void setup(ServiceStatusesDataDto data){
		Context context = getContext();
		Resources resources = context.getResources();
		
		this.data = data;
		padding = resources.getDimensionPixelSize(R.dimen.profile_history_view_padding);
		textSize = resources.getDimensionPixelSize(R.dimen.profile_history_view_text_size);
		invalidate();
	}
}
