/*
 * Shows products in a RecyclerView, each row with the product's name and reasons. A null list is
 * treated as empty. EditReasonClick is a click handler that hands a fixed adapter position to the
 * base adapter's onItemClickListener.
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
import com.dratelor.retail.zhiwei.bean.Product;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskConfirmAdapter extends BaseRecyclerViewAdapter<Product> {
    private List<Product> datas = new ArrayList<>();

    public TaskConfirmAdapter(Context context, List<Product> datas) {
        super(context);
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called on it.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_task_confirm_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Product product = datas.get(i);
        holder.txtName.setText(product.getName());
        holder.txtReasons.setText(product.getReasons());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtName;
        TextView txtReasons;
        ImageView imgStatus;

        public ViewHolder(View v) {
            super(v);
            view = v;
            txtName = v.findViewById(R.id.task_confirm_name);
            imgStatus = v.findViewById(R.id.task_confirm_status);
            txtReasons = v.findViewById(R.id.task_confirm_reasons);
        }
    }

    /**
     * Reports the position captured when it was created rather than a Product, so the receiver
     * looks up the item itself.
     */
    public class EditReasonClick implements View.OnClickListener {
        private int position;

        public EditReasonClick(int postition) {
            this.position = postition;
        }

        @Override
        public void onClick(View view) {
            // Nothing happens when no listener has been set.
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(position);
            }
        }
    }
}
