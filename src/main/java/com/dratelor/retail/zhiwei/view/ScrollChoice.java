/*
 * Adapts NumberPicker into a list picker. The values are indices 0..n-1, the stored strings are
 * shown in their place, and value changes reach the listener as position and string.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of text items. The listener hears the item the user scrolls to.
 */
public class ScrollChoice extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(ScrollChoice scrollChoice, int position, String name);
    }

    private final List<String> items = new ArrayList<>();

    public ScrollChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking focus on the inner edit field keeps the wheel from being typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void addItems(List<String> list, int defaultIndex) {
        // Items are appended to any added before, so a second call extends the wheel rather than
        // replacing it.
        items.addAll(list);
        // The old labels are cleared before the range changes, so the picker never holds a label
        // array shorter than its range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
        setWrapSelectorWheel(false);
        setValue(defaultIndex);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(ScrollChoice.this, newVal, items.get(newVal));
            }
        });
    }
}
