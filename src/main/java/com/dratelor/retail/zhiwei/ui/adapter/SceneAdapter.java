/*
 * Shows a list of scene configurations as tappable rows, each with a name, an icon and a
 * background drawable whose icon and color depend on the scene's kind. The adapter keeps the
 * caller's list and reads it on every count and bind, so the caller must notify the adapter after
 * changing that list. Each bind stores the SceneConfig in its holder, and a tap on a row hands
 * that stored SceneConfig to onItemClickListener when one is set.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.SceneConfig;
import com.dratelor.retail.zhiwei.bean.Store;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends BaseRecyclerViewAdapter<Store> {
    /**
     * Replaced in the constructor by the caller's own list, not a copy, so later changes the
     * caller makes show up after a notify call; a null argument makes getItemCount throw.
     */
    private List<SceneConfig> configs = new ArrayList<>();

    public SceneAdapter(Activity mActivity, List<SceneConfig> list) {
        super(mActivity);
        this.configs = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_scenes_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        super.onBindViewHolder(viewHolder, position);
        // Position indexes configs directly, so it must lie between 0 and getItemCount() - 1.
        SceneConfig item = configs.get(position);
        // Stored on the holder so the click listener, which is created once per holder, reports
        // the item bound last when the view is recycled.
        viewHolder.setData(item);
        viewHolder.txtName.setText(item.getName());
        // The subtitle is hidden on every bind, so no recycled row ever shows it.
        viewHolder.txtSubName.setVisibility(View.GONE);
        // Checked in order: an actionType of 2 wins even when questions exist, a non-empty
        // question list comes next, and everything else, including a null or empty list, takes the
        // last branch. Example: actionType 1 with 3 questions gets the second icon and color.
        if (item.getActionType()==2){
            viewHolder.imgIcon.setImageResource(R.mipmap.visit_plan_icon_survey);
            viewHolder.llySceneBy.setBackground(DrawableUtil.createMaskFilter(Color.parseColor("#1A4F93"), LocalDisplay.dp2px(3f)));
        }
        else if (item.getQuestions()!=null&&item.getQuestions().size()>0){
            viewHolder.imgIcon.setImageResource(R.mipmap.visit_plan_icon_ir_survey);
            viewHolder.llySceneBy.setBackground(DrawableUtil.createMaskFilter(Color.parseColor("#EF5350"), LocalDisplay.dp2px(3f)));
        }
        else {
            viewHolder.imgIcon.setImageResource(R.mipmap.visit_plan_icon_ir);
            viewHolder.llySceneBy.setBackground(DrawableUtil.createMaskFilter(Color.parseColor("#00B2C0"), LocalDisplay.dp2px(3f)));
        }

    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtName;
        public final ImageView imgIcon;
        public final TextView txtSubName;
        public SceneConfig mItem;
        LinearLayout llySceneBy;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtName = view.findViewById(R.id.scene_name_item);
            imgIcon = view.findViewById(R.id.scene_icon_item);
            llySceneBy = view.findViewById(R.id.scene_bg_item);
            txtSubName = view.findViewById(R.id.scene_sub_name_item);
            // Registered once per holder; it reads mItem at click time, so rebinding changes what
            // is reported without a new listener.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(mItem);
                    }
                }
            });
        }

        public void setData(SceneConfig title) {
            mItem = title;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.getName() + "'";
        }
    }

}
