/*
 * Receives the clicked swipe menu item together with its title.
 */
package com.dratelor.retail.zhiwei.view.swipeMenu;

public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
