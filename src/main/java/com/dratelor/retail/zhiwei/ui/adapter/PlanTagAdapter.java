/*
 * Shows coloured tags, each drawn filled with white text when selected or outlined in its own
 * colour when not. Selection lives in a map from group id to the selected tag id. A map can hold
 * only one value per key, so each group has at most one selected tag. Taps only report the
 * position. The caller updates the selection by passing a new map to setSelectTag, which redraws
 * every row.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.PlanTag;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanTagAdapter extends BaseRecyclerViewAdapter {

    public List<PlanTag> datas;
    public Context mContext;
    /**
     * Key is a tag's group id, value is the id of the selected tag in that group; it starts empty,
     * so nothing is selected.
     */
    private Map<Integer,Integer> selectTags;

    boolean isLeft = false, isExtends = false;

    public PlanTagAdapter(Context context, List<PlanTag> values) {
        super(context);
        mContext = context;
        this.datas = values;
        selectTags = new HashMap<>();
    }

    public PlanTagAdapter(Context context, List<PlanTag> values, boolean isExtends) {
        super(context);
        mContext = context;
        this.datas = values;
        this.isExtends = isExtends;
        selectTags = new HashMap<>();
    }

    public void setLeft(boolean isLeft) {
        this.isLeft = isLeft;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isExtends) {
            // Inflating against the parent without attaching keeps the item's XML layout params.
            // The other branch passes a null root, so those root layout attributes are dropped.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_text_item, parent, false));
        } else {
            return new ViewHolder(LinearLayout.inflate(mContext, R.layout.layout_text_item, null));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = ((ViewHolder) holder);
        final PlanTag tag= datas.get(position);
        viewHolder.txtName.setText(tag.getTag());

        boolean isSelected = false;
        Integer id = selectTags.get(tag.getGroupId());
        // A group with no entry leaves all of its tags unselected; a tag is selected only when its
        // group's entry equals its own id.
        if (id != null && id == tag.getId()) {
            isSelected = true;
        }

        if (isSelected) {
            viewHolder.txtName.setTextColor(Color.WHITE);
            // tag.getColor() must be a string Color.parseColor accepts, or binding throws
            // IllegalArgumentException.
            viewHolder.txtName.setBackground(DrawableUtil.createLabelComplete(mContext, Color.parseColor(tag.getColor())));
        } else {
            viewHolder.txtName.setTextColor(Color.parseColor(tag.getColor()));
            viewHolder.txtName.setBackground(DrawableUtil.createLabel(mContext, Color.parseColor(tag.getColor())));
        }

        // Gravity is changed only when isLeft is set; otherwise the layout's own gravity applies.
        if (isLeft) {
            viewHolder.txtName.setGravity(Gravity.LEFT);
        }

        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Only the position is reported; the caller maps it to a tag and pushes any
                    // new selection back through setSelectTag.
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public void setSelectTag(HashMap<Integer, Integer> selectTag) {
        // The given map replaces the current one as the same object, not a copy, and every row is
        // redrawn against it.
        this.selectTags = selectTag;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtName;


        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtName = view.findViewById(R.id.txt_name_item);

        }
    }

}
