// Stand-in for top.defaults.view.DateTimePickerView (picker-view library, not served): keeps the picker
// type, the start/end bounds, the minutes interval and the selected date (clamped to the bounds and rounded
// up to the interval); draws the selected date's text.
package top.defaults.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Unlike the library's picker, which the user scrolls through wheels to choose a date, this view
 * has no touch handling and only draws the selected date as one line of text, so the date changes
 * only through the setters.
 */
public class DateTimePickerView extends View {
    public static final int TYPE_DATE_TIME = 0;
    public static final int TYPE_DATE_HOUR_MINUTE = 1;
    public static final int TYPE_YEAR_MONTH_DAY_HOUR_MINUTE = 2;
    public static final int TYPE_YEAR_MONTH_DAY = 3;

    private int type = TYPE_DATE_HOUR_MINUTE;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar selectedDate;
    private int minutesInterval = 1;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setType(int type) {
        this.type = type;
        setSelectedDate(getSelectedDate());
    }

    public int getType() {
        return type;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = (Calendar) startDate.clone();
        setSelectedDate(getSelectedDate());
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = (Calendar) endDate.clone();
        setSelectedDate(getSelectedDate());
    }

    public void setMinutesInterval(int minutesInterval) {
        this.minutesInterval = Math.max(1, minutesInterval);
        setSelectedDate(getSelectedDate());
    }

    public void setSelectedDate(Calendar date) {
        Calendar value = (Calendar) date.clone();
        value.set(Calendar.SECOND, 0);
        value.set(Calendar.MILLISECOND, 0);
        if (startDate != null && value.before(startDate)) {
            value = (Calendar) startDate.clone();
            value.set(Calendar.SECOND, 0);
            value.set(Calendar.MILLISECOND, 0);
        }
        if (type != TYPE_YEAR_MONTH_DAY) {
            int minute = value.get(Calendar.MINUTE);
            int rounded = (minute + minutesInterval - 1) / minutesInterval * minutesInterval;
            value.add(Calendar.MINUTE, rounded - minute);
            if (startDate != null && value.before(startDate)) {
                value.add(Calendar.MINUTE, minutesInterval);
            }
        }
        if (endDate != null && value.after(endDate)) {
            value = (Calendar) endDate.clone();
        }
        selectedDate = value;
        invalidate();
    }

    public Calendar getSelectedDate() {
        if (selectedDate == null) {
            return startDate != null ? (Calendar) startDate.clone() : Calendar.getInstance();
        }
        return (Calendar) selectedDate.clone();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String pattern = type == TYPE_YEAR_MONTH_DAY ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm";
        String text = new SimpleDateFormat(pattern, Locale.getDefault()).format(getSelectedDate().getTime());
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (5 * (textPaint.descent() - textPaint.ascent()) * 1.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }
}
