/*
 * Shows a list of plan actions in a RecyclerView, each row with its name, its reasons and a status
 * label. The label is visible only for actions whose status is 0. Tapping a row passes that row's
 * current PlanAction to the base adapter's onItemClickListener, if one is set.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.PlanAction;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlanSummaryAdapter extends BaseRecyclerViewAdapter<PlanAction> {
    private List<PlanAction> mPlans = new ArrayList<>();
    public PlanSummaryAdapter(Context context, List<PlanAction> plans) {
        super(context);
        // The given list replaces the empty default, and getItemCount reads its size directly, so
        // plans must not be null.
        mPlans = plans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_plan_summary_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder)holder;
        // Stores the bound action in the holder so the click handler set up in the constructor
        // reports whichever item was bound last.
        mHolder.mItem = mPlans.get(position);
        mHolder.txtName.setText(mHolder.mItem.getName());
        mHolder.txtDesc.setText(mHolder.mItem.getReasons());
        // Only status 0 shows the status label; every other value hides it with GONE, so it takes
        // no space.
        if(mHolder.mItem.getStatus() == 0){
            mHolder.txtStatus.setVisibility(View.VISIBLE);
        } else {
            mHolder.txtStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mPlans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtName;
        public final TextView txtDesc;
        public final ImageView imgIcon;
        public final TextView txtStatus;
        public final ImageView imgStatus;
        public PlanAction mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtStatus = (TextView) view.findViewById(R.id.plan_summary_status_item);
            txtName = (TextView) view.findViewById(R.id.summary_name_item);
            txtDesc = (TextView) view.findViewById(R.id.summary_desc_item);
            imgIcon = (ImageView) view.findViewById(R.id.plan_summary_icon_item);
            imgStatus = (ImageView) view.findViewById(R.id.summary_status_icon_item);
            // Registered once per holder and reused across binds; it reads mItem when tapped, not
            // when the holder was made.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(mItem);
                    }
                }
            });
        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtName.getText() + "'";
        }
    }
}
