/*
 * Shows stores as rows with a number, a colored type badge, a name and an address, read from the
 * StoreBean at each position of the caller's list. The list is kept by reference, so changes need
 * a notify call before they appear. Binding stores the StoreBean on the holder, and a tap on the
 * row passes that StoreBean to onItemClickListener when one is set.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Store;
import com.dratelor.retail.zhiwei.bean.StoreBean;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends BaseRecyclerViewAdapter<Store> {

    /**
     * Replaced in the constructor by the caller's list itself; a null argument makes getItemCount
     * throw.
     */
    private List<StoreBean> stores = new ArrayList<>();

    public StoreListAdapter(Activity mActivity, List<StoreBean> store) {
        super(mActivity);
        this.stores = store;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_store_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        super.onBindViewHolder(viewHolder, position);
        // Kept on the holder so the row's click listener, set once in the constructor, reports
        // whichever store was bound last.
        viewHolder.mItem = stores.get(position);
        viewHolder.txtTypeView.setText(viewHolder.mItem.getNumber());
        viewHolder.txtType.setText(viewHolder.mItem.getType());
        // The badge background is rebuilt on every bind from the store's typeColor, which must be
        // a string Color.parseColor accepts, such as #RRGGBB; any other value makes parseColor
        // throw IllegalArgumentException and the bind fails.
        viewHolder.txtType.setBackground(DrawableUtil.createComplete(mContext, Color.parseColor(viewHolder.mItem.getTypeColor()), LocalDisplay.dp2px(20f)));
        viewHolder.txtNameView.setText(viewHolder.mItem.getName());
        viewHolder.txtAddress.setText(viewHolder.mItem.getAddress());
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtTypeView;
        public final TextView txtNameView;
        public final TextView txtType;
        public final TextView txtAddress;
        public final ImageView imgOpera;
        public StoreBean mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtTypeView = view.findViewById(R.id.scene_type_item);
            txtNameView = view.findViewById(R.id.scene_name_item);
            txtAddress = view.findViewById(R.id.scene_address_item);
            txtType = view.findViewById(R.id.type_rect_item);
            imgOpera = view.findViewById(R.id.store_opera);
            // Reads mItem when tapped, so a recycled row reports its current store; nothing
            // happens if no listener was set.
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
            // Uses the address text currently on screen, so it reflects the last bind.
            return super.toString() + " '" + txtAddress.getText() + "'";
        }
    }

}
