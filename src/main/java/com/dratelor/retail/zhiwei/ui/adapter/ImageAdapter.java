/*
 * Shows a list of pictures as fixed-height rounded image cells, each with an icon for its upload
 * state. The constructor builds one crop-and-round transformation and one pixel radius. Every bind
 * reuses both, the radius serving as the corner size and as the cell padding. A tap hands the
 * bound Picture to the shared item click listener. A long press copies the picture's file id to
 * the clipboard.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.RoundedCornersTransformation;
import com.dratelor.retail.zhiwei.utils.TaskUtils;

import java.util.List;

public class ImageAdapter extends BaseRecyclerViewAdapter {

    /**
     * Kept as the caller's list, not a copy: binding and getItemCount read it directly, so the
     * caller must notify the adapter after changing it.
     */
    public List<Picture> datas;
    public Context mContext;

    boolean isLeft = false;

    /**
     * The starting value of 5 never takes effect, because the constructor always replaces it with
     * 3dp converted to pixels.
     */
    int radius = 5;
    MultiTransformation multi;


    public ImageAdapter(Context context, List<Picture> values) {
        super(context);
        mContext = context;
        this.datas = values;

        radius = LocalDisplay.dp2px(3);
        // Built once and shared by every bind. The crop runs first and the corners are rounded on
        // the cropped bitmap, so every cell shows the same rounded shape whatever the source
        // aspect ratio.
        multi = new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL));
    }

    public void setLeft(boolean isLeft) {
        this.isLeft = isLeft;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = ((ViewHolder) holder);

        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        // Forces each cell to 180dp tall, whatever height the inflated layout declares.
        lp.height = LocalDisplay.dp2px(180);
        holder.itemView.setLayoutParams(lp);
        // Padding equals the corner radius, so the gap around each image matches its rounding.
        holder.itemView.setPadding(radius, radius, radius, radius);

        // Holders are recycled, so the wait layout is hidden and the content is shown again on
        // every bind rather than left as a previous row set them.
        viewHolder.llyWait.setVisibility(View.GONE);
        viewHolder.imgPicture.setVisibility(View.VISIBLE);
        viewHolder.rlyContent.setVisibility(View.VISIBLE);

        Glide.with(mContext).load(datas.get(position).getPath()).apply(RequestOptions
                .bitmapTransform(multi)).into(viewHolder.imgPicture);

        // Uploaded pictures get the completed icon and all others get the progress icon; both
        // branches load an image, so a recycled holder never keeps the old icon.
        if (datas.get(position).isUpload()) {
            Glide.with(mContext).load(R.mipmap.completed).into(viewHolder.imgStatus);
        } else {
            Glide.with(mContext).load(R.mipmap.task_icon_progress).into(viewHolder.imgStatus);
        }

        viewHolder.imgPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(datas.get(position));
                }
            }
        });
        viewHolder.imgPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // the ordinary click when the finger is released.
                TaskUtils.copyToClipboard(mContext, datas.get(position).getFileManId());
                return false;
            }
        });



    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView imgPicture, imgStatus;
        LinearLayout llyWait;
        RelativeLayout rlyContent;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            imgPicture = view.findViewById(R.id.fiv);
            imgStatus = view.findViewById(R.id.iv_del);
            llyWait = view.findViewById(R.id.image_wait_camera);
            rlyContent = view.findViewById(R.id.image_content);
        }
    }

}
