/*
 * Binds plan rows showing store number, name and address, a start-to-end time range, a project
 * label and an optional extra-info line. Each bind first resets every view to a default look. The
 * plan's state then picks a grey scheme and icon for the negative states, or a done, progress or
 * uploading icon. For the finished state, a pending count is read from RealmPlan. A distance is
 * formatted as metres or kilometres and is hidden when unknown or when there is no location. The
 * holder's single click listener reports whichever Plan is bound at click time.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.ui.service.LocationService;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.SkxDrawableHelper;

import java.util.List;

public class PlanListAdapter extends BaseRecyclerViewAdapter<Plan> {

    private List<Plan> mPlans;
    /**
     * Built once in the constructor and reused by every bind.
     */
    Drawable bgNew, locationIcon;
    int titleColor, detailColor, whiteColor;

    public PlanListAdapter(Context context, List<Plan> items) {
        super(context);
        mPlans = items;
        titleColor = Color.parseColor("#414141");
        detailColor = Color.parseColor("#333333");
        whiteColor = Color.parseColor("#FFFFFF");
        bgNew = DrawableUtil.createLabelComplete(context, Color.parseColor("#ffffe5dc"), LocalDisplay.dp2px(4));
        // White-tinted copy of the location icon, loaded only for the grey negative states.
        locationIcon = SkxDrawableHelper.tintDrawable(context.getResources().getDrawable(R.mipmap.add_plan_icon_location), Color.WHITE);

    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the plan's state, so RecyclerView pools holders per state, although
        // onCreateViewHolder inflates the same layout for every type.
        return mPlans.get(position).getState();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = ((ViewHolder) holder);
        // Stored on the holder so the click listener set in the holder's constructor reports the
        // plan bound most recently.
        viewHolder.mItem = mPlans.get(position);

        // An empty store number clears and hides the view so a recycled row does not keep a
        // previous number.
        if (!TextUtils.isEmpty(viewHolder.mItem.getStore().getNumber())) {
            viewHolder.txtTypeView.setText(viewHolder.mItem.getStore().getNumber());
            viewHolder.txtTypeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtTypeView.setText("");
            viewHolder.txtTypeView.setVisibility(View.GONE);
        }
        viewHolder.txtNameView.setText(viewHolder.mItem.getStore().getName());

        viewHolder.txtAddress.setText(viewHolder.mItem.getStore().getAddress());
        viewHolder.imgRect.setBackground(DrawableUtil.createComplete(mContext, Color.parseColor("#3F51B5")));
        // The result reads as start time, " ~ ", end time in one text view.
        viewHolder.txtDate.setText(viewHolder.mItem.getStartTime());
        viewHolder.txtDate.append(" ~ ");
        viewHolder.txtDate.append(viewHolder.mItem.getEndTime());

        // Reset block: every view the state branches below may change is restored to its default
        // here first. The branches only touch some of them, so without this a recycled row could
        // keep another state's colours or icons.
        viewHolder.txtSize.setVisibility(View.GONE);
        viewHolder.imgOpera.setImageResource(0);
        viewHolder.txtDistance.setTextColor(mContext.getResources().getColor(R.color.bar_grey));
        viewHolder.txtAddress.setTextColor(detailColor);
        viewHolder.txtDate.setTextColor(detailColor);
        viewHolder.txtNameView.setTextColor(titleColor);
        viewHolder.txtTypeView.setTextColor(titleColor);
        Glide.with(mContext).load(R.mipmap.add_plan_icon_location).into(viewHolder.imgLocation);
        viewHolder.rlyContent.setBackgroundResource(R.drawable.round_button_white);
        viewHolder.bgView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        viewHolder.txtNew.setVisibility(View.GONE);

        viewHolder.txtProject.setText(viewHolder.mItem.getProject().getName());
        // These params are edited in the branch below and applied at setLayoutParams after it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.txtProject.getLayoutParams();
        viewHolder.txtProject.setBackground(DrawableUtil.createComplete(mContext, Color.parseColor("#E95782")));


        // With extra info present, the project label is placed below the original-store line;
        // without it, the line is hidden and the label sits below the address.
        if (!TextUtils.isEmpty(viewHolder.mItem.getAdditionalInfo())) {
            viewHolder.txtOriginal.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.BELOW, R.id.scene_original_item);

            viewHolder.txtOriginal.setText(String.format(mContext.getString(R.string.original_store), viewHolder.mItem.getAdditionalInfo()));

        } else {
            viewHolder.txtOriginal.setVisibility(View.GONE);
            params.addRule(RelativeLayout.BELOW, R.id.scene_address_item);
        }
        viewHolder.txtOriginal.setTextColor(detailColor);
        viewHolder.txtProject.setLayoutParams(params);
        // States -1, -2 and -3 share the grey background and white text. The icon is replace for
        // -2, overwrote for -3, and cancel for -1.
        if (viewHolder.mItem.getState() == -1 || viewHolder.mItem.getState() == -2 || viewHolder.mItem.getState() == -3) {

            viewHolder.rlyContent.setBackground(DrawableUtil.createLabelComplete(mContext, Color.parseColor("#d8d8d8")));
            viewHolder.bgView.setBackgroundColor(Color.parseColor("#d8d8d8"));
            viewHolder.txtDistance.setTextColor(whiteColor);
            viewHolder.txtAddress.setTextColor(whiteColor);
            viewHolder.txtDate.setTextColor(whiteColor);
            viewHolder.txtOriginal.setTextColor(whiteColor);
            viewHolder.txtNameView.setTextColor(whiteColor);
            viewHolder.txtTypeView.setTextColor(whiteColor);
            Glide.with(mContext).load(locationIcon).into(viewHolder.imgLocation);
            if (viewHolder.mItem.getState() == -2) {
                viewHolder.imgOpera.setImageResource(R.mipmap.plan_status_replace);
            } else if (viewHolder.mItem.getState() == -3) {
                viewHolder.imgOpera.setImageResource(R.mipmap.plan_status_overwrote);
            } else {
                viewHolder.imgOpera.setImageResource(R.mipmap.plan_status_cancel);
            }
            viewHolder.txtProject.setBackground(DrawableUtil.createComplete(mContext, Color.parseColor("#B3B3B3")));
            viewHolder.imgRect.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
            viewHolder.imgRect.setBackground(DrawableUtil.createComplete(mContext, mContext.getResources().getColor(R.color.bar_grey)));
        } else {
            // The tests run in order, so if the finished state's value equals 99, 3, 98 or 1, the
            // done or progress branch wins instead.
            if (viewHolder.mItem.getState() == 99 || viewHolder.mItem.getState() == 3) {
                viewHolder.imgOpera.setImageResource(R.mipmap.plan_status_done);
                viewHolder.imgRect.setBackground(DrawableUtil.createComplete(mContext, mContext.getResources().getColor(R.color.new_plan)));

            } else if (viewHolder.mItem.getState() == 98 || viewHolder.mItem.getState() == 1) {
                viewHolder.imgOpera.setImageResource(R.mipmap.plan_status_progress);

                viewHolder.imgRect.setBackground(DrawableUtil.createComplete(mContext, Color.parseColor("#1b88d5")));
            } else if (viewHolder.mItem.getState() == Plan.PlanStatus.finished.value()) {
                viewHolder.imgOpera.setImageResource(R.mipmap.plan_status_uploading);

                viewHolder.imgRect.setBackground(DrawableUtil.createComplete(mContext, Color.parseColor("#F5A623")));

                // Only index 1 of the query result is read: 0 or more shows that count but raises
                // 0 to 1; -1 shows 1; -2 hides the badge; any other negative value leaves it
                // hidden from the reset. For example, 0 shows "1" and 5 shows "5".
                int[] result = RealmPlan.getInstance().queryPlanByUnUploadPicture(mPlans.get(position).getPlanId());

                if (result[1] >= 0) {
                    viewHolder.txtSize.setVisibility(View.VISIBLE);
                    viewHolder.txtSize.setText(String.valueOf(result[1] <= 0 ? 1 : result[1]));
                } else if (result[1] == -1) {
                    viewHolder.txtSize.setVisibility(View.VISIBLE);
                    viewHolder.txtSize.setText(String.valueOf(1));
                } else if (result[1] == -2) {
                    viewHolder.txtSize.setVisibility(View.GONE);

                }
            } else {
                //新建
                if (viewHolder.mItem.isNew()) {
                    viewHolder.txtNew.setVisibility(View.VISIBLE);
                    viewHolder.txtNew.setBackground(bgNew);
                    viewHolder.txtNew.setTextColor(mContext.getResources().getColor(R.color.new_plan));
                }
            }


        }


        // Treated as kilometres. Negative or at least 100000000 shows the unknown text; above 99
        // shows ">99KM". Below 1, it converts to whole metres with a minimum of 1, so 0.35 gives
        // "350M" and 0.0004 gives "1M". From 1 to 99, it truncates, so 12.8 gives "12KM".
        double distance = viewHolder.mItem.getDistance();
        if (distance < 0 || distance >= 100000000) {
            viewHolder.txtDistance.setText(mContext.getString(R.string.unknown_distance));

        } else {
            if (distance > 99) {
                viewHolder.txtDistance.setText(">99KM");
            } else if (distance < 1 && distance >= 0) {
                int temp = (int)(distance * 1000);
                viewHolder.txtDistance.setText((temp <= 0 ? 1 : temp) + "M");
            } else if (distance >= 1 && distance <= 99) {
                viewHolder.txtDistance.setText((int)distance + "KM");
            }

        }
        // -9999 already produced the unknown text above, but here it and a missing location hide
        // both the distance and its icon.
        if (distance == -9999 || LocationService.mBDLocation == null) {
            viewHolder.txtDistance.setVisibility(View.GONE);
            viewHolder.imgLocation.setVisibility(View.GONE);
        } else {
            viewHolder.txtDistance.setVisibility(View.VISIBLE);

            viewHolder.imgLocation.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mPlans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView, bgView;
        public final TextView txtTypeView, txtNameView, txtAddress, txtDate, txtDistance, txtSize, txtNew, txtOriginal, txtProject;

        public final ImageView imgRect, imgLocation, imgOpera;
        public Plan mItem;
        public final RelativeLayout rlyContent;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            bgView = view.findViewById(R.id.fragment_item);
            txtTypeView = view.findViewById(R.id.scene_type_item);
            txtNameView = view.findViewById(R.id.scene_name_item);
            txtAddress = view.findViewById(R.id.scene_address_item);
            txtDate = view.findViewById(R.id.access_date_item);
            imgRect = view.findViewById(R.id.type_rect_item);
            imgOpera = view.findViewById(R.id.store_opera);
            txtDistance = view.findViewById(R.id.access_distance_item);
            imgLocation = view.findViewById(R.id.access_distance_icon_item);
            txtSize = view.findViewById(R.id.plan_upload_size);
            txtNew = view.findViewById(R.id.plan_new);
            rlyContent = view.findViewById(R.id.plan_content_bg);
            txtOriginal = view.findViewById(R.id.scene_original_item);
            txtProject = view.findViewById(R.id.scene_project_item);


            // Set once per holder and reads mItem when tapped, so it follows each rebind without
            // being reattached.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mItem);
                    }
                }
            });
        }

        @Override
        public String toString() {
            // Adds the bound address text to the default holder description.
            return super.toString() + " '" + txtAddress.getText() + "'";
        }
    }
}
