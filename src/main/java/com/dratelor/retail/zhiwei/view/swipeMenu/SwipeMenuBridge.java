package com.dratelor.retail.zhiwei.view.swipeMenu;

/**
 * The clicked menu item: the served bridge plus the item's title.
 */
public final class SwipeMenuBridge {

    private final com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge mBridge;
    private final String mTitle;

    SwipeMenuBridge(com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge bridge, String title) {
        mBridge = bridge;
        mTitle = title;
    }

    /**
     * Index of the item in its menu.
     */
    public int getPosition() {
        return mBridge.getPosition();
    }

    public int getAdapterPosition() {
        return mBridge.getAdapterPosition();
    }

    public String getTitle() {
        return mTitle;
    }

    public void closeMenu() {
        mBridge.closeMenu();
    }
}
