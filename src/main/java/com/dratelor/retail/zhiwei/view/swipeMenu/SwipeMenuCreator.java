package com.dratelor.retail.zhiwei.view.swipeMenu;

/**
 * Builds the menus of one view type. The returned value is not read.
 */
public interface SwipeMenuCreator {

    int onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
