/*
 * Subclasses the library menu item only to narrow each setter's return type through covariant
 * overrides, so a chain started on this type keeps it. Every override delegates to the superclass
 * and returns this.
 */
package com.dratelor.retail.zhiwei.view.swipeMenu;

import android.content.Context;

/**
 * The served menu item; the setters return this type so chains can be kept in it.
 */
public class SwipeMenuItem extends com.yanzhenjie.recyclerview.swipe.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }

    @Override
    public SwipeMenuItem setBackgroundColor(int color) {
        // The superclass result is typed as the library item, so this is returned instead.
        super.setBackgroundColor(color);
        return this;
    }

    @Override
    public SwipeMenuItem setImage(int resId) {
        super.setImage(resId);
        return this;
    }

    @Override
    public SwipeMenuItem setText(String title) {
        super.setText(title);
        return this;
    }

    @Override
    public SwipeMenuItem setTextColor(int color) {
        super.setTextColor(color);
        return this;
    }

    @Override
    public SwipeMenuItem setTextSize(int textSize) {
        super.setTextSize(textSize);
        return this;
    }

    @Override
    public SwipeMenuItem setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    @Override
    public SwipeMenuItem setHeight(int height) {
        super.setHeight(height);
        return this;
    }
}
