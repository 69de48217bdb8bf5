/*
 * Shows an array of strings as a single-choice list. selectIndex marks which row shows its
 * indicator. A tap moves the selection to that row, reports the position to the item click
 * listener, and redraws every row so the old indicator disappears.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

public class PlanStatusAdapter extends BaseRecyclerViewAdapter {

    public String[] datas;
    public Context mContext;
    /**
     * Starts at 0, so the first entry is shown selected before any tap.
     */
    int selectIndex = 0;

    public PlanStatusAdapter(Context context, String[] values) {
        super(context);
        mContext = context;
        this.datas = values;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = ((ViewHolder) holder);
        final String tag = datas[position];
        viewHolder.txtName.setText(tag);
        // setTextSize(float) takes scaled-pixel units, so the pixel dimension is converted back to
        // a density-independent number before being passed in.
        viewHolder.txtName.setTextSize(LocalDisplay.px2dp(mContext.getResources().getDimensionPixelSize(R.dimen.font_size_12)));

        if (selectIndex == position) {
            viewHolder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected
            // rows keep the same layout.
            viewHolder.imgSelect.setVisibility(View.INVISIBLE);
        }

        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before the listener runs, and notifyDataSetChanged then
                // rebinds every row so only the new position shows its indicator.
                selectIndex = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View view, imgSelect;
        TextView txtName;


        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtName = view.findViewById(R.id.txt_name_item);
            imgSelect = view.findViewById(R.id.plan_status_select);

        }
    }

}
