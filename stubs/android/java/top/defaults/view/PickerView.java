// Stand-in for top.defaults.view.PickerView (picker-view library, not served): a View holding a list of
// items and the selected position; draws the selected item's text, a tap on the upper/lower half moves
// the selection up/down (wrapping when cyclic) and tells the listener.
package top.defaults.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View {

    public interface PickerItem {
        String getText();
    }

    public interface OnItemSelectedListener<T extends PickerItem> {
        void onItemSelected(T item);
    }

    private final List<PickerItem> items = new ArrayList<>();
    private OnItemSelectedListener<PickerItem> listener;
    private int selectedItemPosition;
    private boolean cyclic = true;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends PickerItem> void setItems(List<T> items, OnItemSelectedListener<T> listener) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.listener = (OnItemSelectedListener) listener;
        selectedItemPosition = 0;
        invalidate();
    }

    public <T extends PickerItem> T getSelectedItem(Class<T> cls) {
        if (selectedItemPosition < 0 || selectedItemPosition >= items.size()) {
            return null;
        }
        PickerItem item = items.get(selectedItemPosition);
        return cls.isInstance(item) ? cls.cast(item) : null;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        if (items.isEmpty()) {
            return;
        }
        if (cyclic) {
            position = ((position % items.size()) + items.size()) % items.size();
        } else {
            position = Math.max(0, Math.min(position, items.size() - 1));
        }
        if (position == selectedItemPosition) {
            return;
        }
        selectedItemPosition = position;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(items.get(position));
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Any release steps the selection by one, back in the top half and forward in the bottom half,
     * and every touch is consumed; the library's wheel is instead dragged and flung to scroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setSelectedItemPosition(selectedItemPosition + (event.getY() < getHeight() / 2f ? -1 : 1));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Only the selected item's text is drawn, centred; the library's wheel also draws the
     * neighbouring items around it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedItemPosition >= items.size()) {
            return;
        }
        String text = items.get(selectedItemPosition).getText();
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text == null ? "" : text, getWidth() / 2f, y, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (5 * (textPaint.descent() - textPaint.ascent()) * 1.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }
}
