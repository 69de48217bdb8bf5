package com.dratelor.retail.zhiwei.view.swipeMenu;

import android.view.View;

/**
 * Item click.
 */

public interface SwipeItemClickListener {

    /**
     * one item click.
     *
     * @param itemView item.
     * @param position position.
     */
    void onItemClick(View itemView, int position);

}
