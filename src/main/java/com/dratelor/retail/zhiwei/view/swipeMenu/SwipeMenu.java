package com.dratelor.retail.zhiwei.view.swipeMenu;

/**
 * One side's menu of a row, over the served library's menu.
 */
public class SwipeMenu {

    private final com.yanzhenjie.recyclerview.swipe.SwipeMenu mMenu;

    SwipeMenu(com.yanzhenjie.recyclerview.swipe.SwipeMenu menu) {
        mMenu = menu;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mMenu.addMenuItem(item);
    }
}
