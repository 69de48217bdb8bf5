/*
 * List-layout divider that passes its colour and options on to DefaultItemDecoration and adds no
 * behaviour of its own.
 */
package com.dratelor.retail.zhiwei.view.swipeMenu.widget;

import android.support.annotation.ColorInt;

/**
 * 列表布局的分割线
 */
@Deprecated
public class ListItemDecoration extends DefaultItemDecoration {

    public ListItemDecoration(@ColorInt int color) {
        super(color);
    }

    /**
     * Padding values and type flags are passed to the parent unchanged.
     */
    public ListItemDecoration(@ColorInt int color, int paddingLeft, int paddingRight, int... type) {
        super(color, paddingLeft, paddingRight, type);
    }
}
