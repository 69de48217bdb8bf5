/*
 * Grid-layout divider that passes its colour and options on to DefaultItemDecoration and adds no
 * behaviour of its own.
 */
package com.dratelor.retail.zhiwei.view.swipeMenu.widget;

import android.support.annotation.ColorInt;

/**
 * 网格布局的分割线
 */
@Deprecated
public class GridItemDecoration extends DefaultItemDecoration {

    public GridItemDecoration(@ColorInt int color) {
        super(color);
    }

    /**
     * Padding values and type flags are passed to the parent unchanged.
     */
    public GridItemDecoration(@ColorInt int color, int paddingLeft, int paddingRight, int... type) {
        super(color, paddingLeft, paddingRight, type);
    }
}
