/*
 * Abstract RecyclerView adapter base keeping a Context and an optional item-click listener for
 * subclasses to use; subclasses must create view holders, and the default binding does nothing.
 */
package com.dratelor.retail.zhiwei.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context mContext;
	/**
	 * Stays null until setOnItemClickListener is called.
	 */
	public OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(Object o);
	}

	public BaseRecyclerViewAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	abstract public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	}
}
