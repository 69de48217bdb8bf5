/*
 * Exposes the library divider decoration in this package, passing colour, side paddings and view
 * types straight to the superclass.
 */
package com.dratelor.retail.zhiwei.view.swipeMenu.widget;

import android.support.annotation.ColorInt;

/**
 * The served divider decoration.
 */
public class DefaultItemDecoration extends com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration {

    public DefaultItemDecoration(@ColorInt int color) {
        super(color);
    }

    public DefaultItemDecoration(@ColorInt int color, int paddingLeft, int paddingRight, int... type) {
        super(color, paddingLeft, paddingRight, type);
    }
}
