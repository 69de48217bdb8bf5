/*
 * Adapter showing a list of Picture objects as numbered thumbnails. Each cell loads
 * Picture.getPath() through Glide and shows its 1-based position. A tap and a long press both pass
 * that path to the onItemClickListener inherited from BaseRecyclerViewAdapter.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;

import java.util.List;

public class GridPreviewAdapter extends BaseRecyclerViewAdapter<String> {

    private LayoutInflater mInflater;
    /**
     * May be null, in which case the grid shows no cells.
     */
    private List<Picture> datas = null;

    public GridPreviewAdapter(Context context,  List<Picture> datas) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        if(datas == null) return 0;
        return datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_task_picture_image,parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // The path is captured per bind so both listeners report the picture shown in this cell.
        final String path = datas.get(position).getPath();

        // Numbers start at 1: position 0 shows "1".
        viewHolder.txtNumber.setText(String.valueOf(position + 1));

        Glide.with(MainApplication.getInstance())
                .load(path)
                .into(viewHolder.imgPicture);


        // A listener set on the base class after binding still takes effect, because it is read at
        // click time.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(path);
            }
        });
        viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so it is not followed by a normal click.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(path);
                return true;
            }
        });

    }

    /**
     * Keeps the inflated root view so the tap and long-press listeners cover the whole cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        View view;
        ImageView imgPicture;
        ImageView imgStatus;
        TextView txtRetake;
        TextView txtNumber;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtRetake = view.findViewById(R.id.picture_retake_item);
            imgPicture = view.findViewById(R.id.picture_image_item);
            imgStatus = view.findViewById(R.id.picture_status_item);
            txtNumber = view.findViewById(R.id.picture_number_item);
        }
    }
}
