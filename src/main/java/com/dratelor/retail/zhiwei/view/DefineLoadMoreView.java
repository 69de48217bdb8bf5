/*
 * Footer view for SwipeMenuRecyclerView that shows the load-more state. Each LoadMoreView callback
 * (onLoading, onLoadFinish, onWaitToLoadMore, onLoadError) sets the visibility of the spinner, the
 * no-data block, the icon and the texts inflated from layout_fotter_loadmore. A tap on the footer
 * calls the listener stored by onWaitToLoadMore. setEmptyDataHint and setShowMoreData decide ahead
 * of time how the empty state and the "no more data" state look.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuRecyclerView;
import com.yanzhenjie.loading.LoadingView;

/**
 * 业务上的加载更多View.
 */
public class DefineLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView, View.OnClickListener {

    public DefineLoadMoreView(Context context) {
        super(context);
        
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // Hidden until the first state callback makes it visible.
        setVisibility(GONE);
        // 60dp rounded to the nearest pixel: at density 2.0, 120.5 gives 120.
        int minHeight = (int) (getResources().getDisplayMetrics().density * 60 + 0.5);
        setMinimumHeight(minHeight);

        // Inflating with this as root adds the layout's children to this view; the findViewById
        // calls below depend on that.
        inflate(context, R.layout.layout_fotter_loadmore, this);

        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        imgNotDataIcon = (ImageView) findViewById(R.id.footer_not_data_icon);
        rlyFooterNotData = (RelativeLayout) findViewById(R.id.footer_not_data);

        // Init loading view color.
        mLoadingView.setCircleColors(
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.colorPrimaryDark),
                ContextCompat.getColor(getContext(), R.color.colorAccent)
        );

        // The whole footer is clickable, but onClick does nothing until onWaitToLoadMore stores a
        // listener.
        setOnClickListener(this);
    }

    private LoadingView mLoadingView;
    private TextView mTvMessage, mTvTitle;
    ImageView imgNotDataIcon;
    private RelativeLayout rlyFooterNotData;

    /**
     * Set only in onWaitToLoadMore and never cleared by the other states, so a tap after loading
     * or an error still calls the last listener.
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener;

    /**
     * Loading data.
     */
    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        rlyFooterNotData.setVisibility(VISIBLE);
        imgNotDataIcon.setVisibility(GONE);
        mTvMessage.setText(R.string.loading);
    }

    /**
     * Load data finish.
     *
     * @param dataEmpty is data empty.
     * @param noticeLoadMore 是否显示 加载更多的标志
     */
    @Override
    public void onLoadFinish(boolean dataEmpty, boolean noticeLoadMore) {
        // When noticeLoadMore is true, the footer becomes INVISIBLE and keeps its space.
        if (!noticeLoadMore) {
            setVisibility(VISIBLE);

            if (dataEmpty) {
                // 显示图标，标题，暂无数据
                mLoadingView.setVisibility(GONE);
                rlyFooterNotData.setVisibility(VISIBLE);
                imgNotDataIcon.setVisibility(VISIBLE);
                mTvTitle.setVisibility(VISIBLE);
                // Without a custom hint, the default text is used and the visible title is set
                // empty.
                if (TextUtils.isEmpty(emptyHint)) {
                    mTvMessage.setText(R.string.empty_data);
                    mTvTitle.setText("");
                } else {
                    mTvMessage.setText(emptyHint);
                    mTvTitle.setText(title);
                }
            } else {
                // 显示所有数据，没有更多数据了
                mLoadingView.setVisibility(GONE);
                rlyFooterNotData.setVisibility(VISIBLE);
                imgNotDataIcon.setVisibility(GONE);
                // INVISIBLE keeps the title's space so the message does not shift.
                mTvTitle.setVisibility(INVISIBLE);
                mTvMessage.setText(R.string.not_more_data);

                // -10 means no override was set. Any other value goes straight to the spinner and
                // the no-data block; for example, GONE hides the "no more data" message.
                if (isShowMore != -10) {
                    // 强制隐藏 或者 显示
                    hideOrShowMoreData(isShowMore);
                }
            }
        } else {
            setVisibility(INVISIBLE);
        }
    }

    private String emptyHint, title;


    /**
     * 提示的内容
     *
     * @param title     标题，大字体，偏黑
     * @param emptyHint 提示，次要地位，灰色
     * @param icon      图标
     */
    public void setEmptyDataHint(String title, String emptyHint, int icon) {
        this.emptyHint = emptyHint;
        this.title = title;
        // The message sits below the icon when there is no title, and below the title otherwise;
        // addRule replaces any earlier BELOW rule.
        if (TextUtils.isEmpty(this.title)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvMessage.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, imgNotDataIcon.getId());
            mTvMessage.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvMessage.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, mTvTitle.getId());
            mTvMessage.setLayoutParams(layoutParams);
        }
        imgNotDataIcon.setImageResource(icon);
    }

    /**
     * -10 means no override; any other value is used as a View visibility constant.
     */
    int isShowMore = -10;

    public void setShowMoreData(int visibility) {
        isShowMore = visibility;
    }



    /**
     * Match to setShowMoreData
     * @param visibility visibility
     */
    public void hideOrShowMoreData(int visibility){
        // Changes only the spinner and the no-data block; the footer itself keeps its visibility.
        mLoadingView.setVisibility(visibility);
        rlyFooterNotData.setVisibility(visibility);
    }

    /**
     * Wait to loadMore.
     */
    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);

        // The spinner is hidden and the text asks for a tap, which triggers the listener stored
        // above.
        mLoadingView.setVisibility(GONE);
        rlyFooterNotData.setVisibility(VISIBLE);
        imgNotDataIcon.setVisibility(GONE);
        mTvMessage.setText("点我加载更多");
    }

    /**
     * Error, click to retry.
     */
    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        rlyFooterNotData.setVisibility(VISIBLE);
        imgNotDataIcon.setVisibility(VISIBLE);
        // The error text is shown with the icon, and a tap calls the last stored listener, if any.
        mTvMessage.setText(errorMessage);
    }

    @Override
    public void onClick(View v) {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

}
