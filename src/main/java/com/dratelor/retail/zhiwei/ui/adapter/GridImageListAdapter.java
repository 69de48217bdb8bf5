/*
 * RecyclerView adapter for a grid of image paths. While the list is shorter than selectMax, it
 * adds one trailing "add" cell. Every cell uses the same layout: the add cell shows a camera
 * placeholder that calls OnAddPicClickListener, and image cells load their path through Glide with
 * center-crop and rounded corners. Image cells can also show a delete badge and a white frame
 * around the last-clicked cell. Cell size comes from height and itemNum. The list is stored as
 * passed, so callers change it and then notify the adapter.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.RoundedCornersTransformation;
import com.dratelor.retail.zhiwei.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class GridImageListAdapter extends RecyclerView.Adapter<GridImageListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<String> list = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    /**
     * The large default keeps the add cell present unless setSelectMax lowers the limit and the
     * list reaches it.
     */
    private int selectMax = 10000;
    private boolean isShowDel = false;


    /**
     * Background drawable applied to the add cell.
     */
    int showDefaultBg = R.drawable.round_dash_grey;
    /**
     * Cell height in dp, except that 4 means half of (screen width - 45dp).
     */
    int height = 100;
    /**
     * Used directly as the width when it is -1 (ViewGroup.LayoutParams.MATCH_PARENT) or 10 or more
     * (pixels); values from 1 to 9 are a column count.
     */
    int itemNum = -1;
    boolean isEnableBg = false;

    /**
     * Position drawn with the white frame when isEnableBg is set; updated on click and shown on
     * the next bind.
     */
    int checkItemIndex = 0;

    /**
     * Icon of the add cell; any value other than the default also switches on the banner hint
     * styling.
     */
    int addIcon = R.mipmap.icon_shoot_grey;

    /**
     * Corner radius in pixels: 3dp in the first constructor, 7dp in the others.
     */
    int radius;

    /**
     * Built once and reused for every Glide load: center-crop first, then round all corners by
     * radius.
     */
    MultiTransformation multi;

    private Context context;
    private OnAddPicClickListener mOnAddPicClickListener;

    /**
     * Custom background, height and icon, plus an add listener; itemNum stays -1, so cells match
     * the parent width.
     */
    public GridImageListAdapter(Context mContext, List<String> list, int showDefaultBg, int height, int addIcon, OnAddPicClickListener mOnAddPicClickListener) {
        this.context = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.showDefaultBg = showDefaultBg;
        this.height = height;
        this.addIcon = addIcon;
        radius = LocalDisplay.dp2px(3.0f);
        multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
        );
    }

    /**
     * Column-count layout with an optional selection frame and no add listener, so tapping the add
     * cell does nothing.
     */
    public GridImageListAdapter(Context mContext, List<String> list, int itemNum, boolean isEnableBg) {
        this.context = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
        this.itemNum = itemNum;
        radius = LocalDisplay.dp2px(7.0f);
        this.isEnableBg = isEnableBg;
        this.checkItemIndex = 0;

        multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
        );
    }

    /**
     * Default background, icon and height with an add listener; widths match the parent.
     */
    public GridImageListAdapter(Context mContext, List<String> list, OnAddPicClickListener mOnAddPicClickListener) {
        this.context = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.list = list;
        radius = LocalDisplay.dp2px(7.0f);

        multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
        );
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // Example: 3 paths and selectMax 10000 give 4 cells, the last being the add cell; 5 paths
        // and selectMax 5 give 5 cells.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add cell and type 2 an image cell.
        if (isShowAddItem(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both types inflate the same layout; onBindViewHolder toggles which panel is visible.
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // The add cell is the position one past the last image, i.e. position == list.size().
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Size is recomputed on every bind because recycled holders keep the previous cell's
        // params. Example: itemNum 3 on a 1080px-wide screen gives 360px.
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        if (height == 4)
            lp.height = (int) ((LocalDisplay.getScreenWidth(context) - LocalDisplay.dp2px(45.0f)) / 2);
        else
            lp.height = LocalDisplay.dp2px(height);

        if (itemNum == -1 || itemNum >= 10)
            lp.width = itemNum;
        else
            lp.width = LocalDisplay.getScreenWidth(context) / itemNum;

        viewHolder.itemView.setLayoutParams(lp);

        if (getItemViewType(position) == 1) {
            // The hint text is restyled only when a non-default add icon was supplied.
            if (addIcon != R.mipmap.icon_shoot_grey) {
                viewHolder.txtCameraHint.setTextColor(Color.parseColor("#212C65"));
                viewHolder.txtCameraHint.setText(context.getString(R.string.add_camera_banner), 0.2f);
                viewHolder.txtCameraHint.setTextSize(LocalDisplay.px2dp(context.getResources().getDimensionPixelSize(R.dimen.font_size_15)));
                viewHolder.txtCameraHint.setTextColor(context.getResources().getColor(R.color.app_main_color));
            }
            viewHolder.imgCameraIcon.setImageResource(addIcon);
            viewHolder.llyWait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });

            // INVISIBLE rather than GONE keeps the badge's space reserved in the add cell.
            viewHolder.imgDel.setVisibility(View.INVISIBLE);
            viewHolder.llyWait.setVisibility(View.VISIBLE);
            viewHolder.rlyContent.setVisibility(View.GONE);
            viewHolder.mImg.setVisibility(View.GONE);

            viewHolder.llyWait.setBackgroundResource(showDefaultBg);
        } else {
            viewHolder.imgDel.setVisibility(View.GONE);
            viewHolder.llyWait.setVisibility(View.GONE);
            viewHolder.mImg.setVisibility(View.VISIBLE);
            viewHolder.rlyContent.setVisibility(View.VISIBLE);

            viewHolder.imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it stays correct after inserts or
                    // removals; NO_POSITION means the holder is being removed and is ignored.
                    int index = viewHolder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onDeleteClick(index, view);
                        }
                    }
                }
            });


            if (isEnableBg) {
                // This local 2dp value shadows the radius field; used as padding and margin, it
                // lets the white background show as a frame around the image.
                int radius = LocalDisplay.dp2px(2.0f);
                viewHolder.itemView.setPadding(radius, radius, radius, radius);
                ((RelativeLayout.LayoutParams) viewHolder.mImg.getLayoutParams()).setMargins(radius, radius, radius, radius);
                if (checkItemIndex == position) {
                    viewHolder.itemView.setBackground(DrawableUtil.createMaskFilter(Color.WHITE, radius));
                } else {
                    viewHolder.itemView.setBackgroundResource(R.color.transparent);
                }
            }

            // Loading through the application instance ties Glide requests to the application
            // lifecycle rather than to an activity.
            Glide.with(MainApplication.getInstance())
                    .load(list.get(position))
                    .apply(RequestOptions.bitmapTransform(multi))
                    .into(viewHolder.mImg);

            // The listener is attached only if it was set before this bind; cells bound earlier
            // keep whatever they had.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(index, view);
                        if (isEnableBg)//选中效果
                            checkItemIndex = index;
                    }
                });
            }

            // Badge visibility follows isShowDel; setShowDelete rebinds all cells so the change
            // shows at once.
            if (isShowDel) {
                viewHolder.imgDel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgDel.setVisibility(View.GONE);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView imgDel;
        TextView tv_duration;
        ImageView imgStatus;

        /**
         * llyWait is the add-cell panel and rlyContent the image panel; exactly one of them is
         * visible per bind.
         */
        LinearLayout llyWait;
        RelativeLayout rlyContent;

        CustomTextView txtCameraHint;
        ImageView imgCameraIcon;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            tv_duration = view.findViewById(R.id.tv_duration);
            imgDel = view.findViewById(R.id.iv_del);

            imgStatus = view.findViewById(R.id.upload_status);
            llyWait = view.findViewById(R.id.image_wait_camera);//等待拍照界面
            rlyContent = view.findViewById(R.id.image_content);
            txtCameraHint = view.findViewById(R.id.image_wait_camera_hint);
            imgCameraIcon = view.findViewById(R.id.image_wait_camera_icon);
        }
    }

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Both callbacks receive the adapter position read at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onDeleteClick(int position, View v);
    }

    public void setOnItemClickListener(GridImageListAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setShowDelete(boolean isShowDel) {
        this.isShowDel = isShowDel;
        // A full refresh is needed because the delete badge's visibility is decided per cell
        // during binding.
        this.notifyDataSetChanged();
    }
}
