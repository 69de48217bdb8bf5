package com.dratelor.retail.zhiwei.view.swipeMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

/**
 * The served recycler with the project's menu creator and item-click listener. The library's
 * LoadMoreView and LoadMoreListener are inherited, so DefineLoadMoreView fits both recyclers.
 */
public class SwipeMenuRecyclerView extends com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView {

    // Left and right menus last built for each view type; the click reads the item title from them.
    private final SparseArray<com.yanzhenjie.recyclerview.swipe.SwipeMenu[]> mMenus = new SparseArray<>();

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(final SwipeMenuCreator creator) {
        super.setSwipeMenuCreator(creator == null ? null : new com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator() {
            @Override
            public void onCreateMenu(com.yanzhenjie.recyclerview.swipe.SwipeMenu leftMenu,
                                     com.yanzhenjie.recyclerview.swipe.SwipeMenu rightMenu, int viewType) {
                creator.onCreateMenu(new SwipeMenu(leftMenu), new SwipeMenu(rightMenu), viewType);
                mMenus.put(viewType, new com.yanzhenjie.recyclerview.swipe.SwipeMenu[]{leftMenu, rightMenu});
            }
        });
    }

    public void setSwipeMenuItemClickListener(final SwipeMenuItemClickListener listener) {
        super.setSwipeMenuItemClickListener(listener == null ? null : new com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge bridge) {
                com.yanzhenjie.recyclerview.swipe.SwipeMenu[] menus =
                        mMenus.get(getItemViewType(bridge.getAdapterPosition() + getHeaderItemCount()));
                com.yanzhenjie.recyclerview.swipe.SwipeMenu menu = menus[bridge.getDirection() == LEFT_DIRECTION ? 0 : 1];
                listener.onItemClick(new SwipeMenuBridge(bridge, menu.getMenuItem(bridge.getPosition()).getText()));
            }
        });
    }

    /**
     * Adapter position of the row whose menu is open, or -1 when no menu is open.
     */
    public int getMenuOpenPosition() {
        return mOldSwipedLayout != null && mOldSwipedLayout.isMenuOpen() ? mOldTouchedPosition : -1;
    }
}
