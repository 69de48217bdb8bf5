/*
 * Shows a task's photo groups as cards, plus a trailing "add" card while the group count is below
 * allowMaxSize. Each group card shows a rounded panorama thumbnail loaded through Glide and an
 * "uploaded/total" label. It also shows a bar whose width grows with the uploaded share, and a
 * percentage badge placed near the bar's end. The add card sends "add" to onItemClickListener, and
 * a delete icon sends its bound position. A tap on a group card opens PhotoListActivity with the
 * group's image paths. getItemCount and getItemViewType work together so that the position equal
 * to mActions.size() is the add card.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.ui.v2.PhotoListActivity;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.RoundedCornersTransformation;
import com.dratelor.retail.zhiwei.utils.SkxDrawableHelper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class TaskActionAdapter extends BaseRecyclerViewAdapter<TaskAction> {
    private List<TaskAction> mActions = new ArrayList<>();
    /**
     * Built once in the constructor and shared by every thumbnail load in onBindViewHolder.
     */
    MultiTransformation multi = null;
    int radius = 5;
    /**
     * getItemCount reads this on every call, so a value set through setAllowMaxSize takes effect
     * the next time the RecyclerView asks for the count.
     */
    private int allowMaxSize = 999;
    boolean isCanDelete = true;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtName;
        public final ImageView imgPanorama;
        public final ImageView imgDelete;
        public final TextView txtNumber;
        public final TextView txtProgressed;
        public final ImageView imgInfo;
        public final RelativeLayout rlyCamera;
        public final RelativeLayout rlyPicture;
        public final RelativeLayout rlyBg;
        public TaskAction mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtName = view.findViewById(R.id.action_name_item);
            imgPanorama = view.findViewById(R.id.action_panorama_item);
            imgDelete = view.findViewById(R.id.action_close_item);
            imgInfo = view.findViewById(R.id.action_info_bg);
            txtProgressed = view.findViewById(R.id.action_progressed_item);
            txtNumber = view.findViewById(R.id.action_progressed_num_item);
            rlyCamera = view.findViewById(R.id.task_action_add_item);
            rlyPicture = view.findViewById(R.id.task_action_item);
            rlyBg = view.findViewById(R.id.action_background_item);

            // The badge and bar backgrounds are tinted once when the holder is created, so a
            // recycled holder keeps its tint.
            txtNumber.setBackground(SkxDrawableHelper.tintDrawable(txtNumber.getBackground(), mContext.getResources().getColor(R.color.app_main_color)));
            txtProgressed.setBackground(SkxDrawableHelper.tintDrawable(txtProgressed.getBackground(), mContext.getResources().getColor(R.color.app_main_color)));
        }
    }

    public TaskActionAdapter(android.app.Activity activity, List<TaskAction> actions, boolean isDelete) {
        super(activity);
        mActions = actions;
        // Replaces the raw field default with 5 dp converted to pixels before the transformation
        // is built.
        radius = LocalDisplay.dp2px(5);
        // CenterCrop runs first, so the corners are rounded on the already-cropped bitmap.
        multi = new MultiTransformation(new CenterCrop(),
                new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL));
        isCanDelete = isDelete;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_action_item, parent, false);
        return new ViewHolder(view);
    }

    public void setAllowMaxSize(int size) {
        allowMaxSize = size;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        super.onBindViewHolder(holder, position);
        // Type 1 is the add card, which sits at position mActions.size(). Returning early avoids
        // mActions.get(position), which would be out of range there.
        if (baseHolder.getItemViewType() == 1) {
            holder.rlyCamera.setVisibility(View.VISIBLE);
            holder.rlyPicture.setVisibility(View.GONE);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick("add");
                    }
                }
            });
            return;
        }
        // onCreateViewHolder inflates one layout for both types, so a recycled holder may arrive
        // with the add layout visible and must be switched back.
        holder.rlyPicture.setVisibility(View.VISIBLE);
        holder.rlyCamera.setVisibility(View.GONE);

        holder.mItem = mActions.get(position);
        if (!TextUtils.isEmpty(holder.mItem.getPanoramaPath())) {
            Glide.with(mContext)
                    .load(holder.mItem.getPanoramaPath())
                    .apply(RequestOptions.bitmapTransform(multi))
                    .into(holder.imgPanorama);
        } else {
            // Clearing cancels any pending load, so a reused view does not receive the previous
            // group's image.
            Glide.with(mContext).clear(holder.imgPanorama);
            holder.imgPanorama.setImageDrawable(null);
        }
        RealmList<Picture> pictures = holder.mItem.getImages();
        int uploaded = 0;
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).isUpload()) {
                uploaded++;
            }
        }
        holder.txtName.setText(mContext.getString(R.string.group_picture, uploaded, holder.mItem.getImages().size()));
        // The divisor is at least 1, so a group with no pictures gives a bar and progress of 0
        // rather than a division by zero.
        int size = pictures.size() <= 0 ? 1 : pictures.size();
        int maxLen = LocalDisplay.getScreenWidth(mContext) - LocalDisplay.dp2px(10);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.txtProgressed.getLayoutParams();
        // Integer division happens before multiplying. For example, with maxLen 1060, 4 pictures
        // and 3 uploaded, the width is 1060/4 = 265, times 3 = 795 px.
        lp.width = uploaded == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : maxLen / size * uploaded;
        holder.txtProgressed.setLayoutParams(lp);
        int progress = 0;
        // Same counts as the bar: 3 of 4 uploaded gives 3*100/4 = 75.
        progress = uploaded * 100 / size;

        holder.txtNumber.setVisibility(View.VISIBLE);
        holder.txtProgressed.setVisibility(View.VISIBLE);
        holder.imgInfo.setVisibility(View.VISIBLE);
        // From 15% up, the badge's left margin moves to the bar end minus 5 dp. Below that
        // threshold the margin is left unchanged.
        if (progress >= 15) {
            RelativeLayout.LayoutParams txtLp = (RelativeLayout.LayoutParams) holder.txtNumber.getLayoutParams();
            txtLp.setMargins(lp.width - LocalDisplay.dp2px(5), txtLp.topMargin, txtLp.rightMargin, txtLp.bottomMargin);
            holder.txtNumber.setLayoutParams(txtLp);
        }
        holder.txtNumber.setText(mContext.getString(R.string.upload_progress, progress) + "%");
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panorama path is prepended only when the group has more than one picture,
                // followed by every picture path in order. The result for request code 18 goes to
                // the hosting Activity, so mContext must be an Activity.
                ArrayList<String> list = new ArrayList();
                if (holder.mItem.getImages().size() > 1) {
                    list.add(holder.mItem.getPanoramaPath());
                }
                for (int i = 0; i < holder.mItem.getImages().size(); i++) {
                    list.add(holder.mItem.getImages().get(i).getPath());
                }
                Intent intent = new Intent(mContext, PhotoListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("data", list);
                bundle.putBoolean("isAdd", false);
                bundle.putBoolean("isDel", false);
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, 18);
            }
        });

        if (isCanDelete) {
            holder.imgDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imgDelete.setVisibility(View.GONE);
        }

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    // Passes the position captured at bind time as an int, while the add card
                    // passes the String "add", so the listener can tell the two apart by argument.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * 如果没有超过最大值,就再加一个add项
     */
    @Override
    public int getItemCount() {
        // For example, with allowMaxSize 3, two groups give 3 items, the last being add. Three
        // groups give 3 items and no add card.
        if (mActions.size() < allowMaxSize) {
            return mActions.size() + 1;
        } else {
            return mActions.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Once the list reaches allowMaxSize, the count equals the list size, so no bound position
        // equals the size and type 1 is never returned.
        if (isShowAddItem(position))
            return 1;
        else
            return 2;
    }

    private boolean isShowAddItem(int position) {
        // Both branches yield mActions.size(), so an empty list puts the add card at position 0.
        int size = mActions.size() == 0 ? 0 : mActions.size();
        return position == size;
    }
}
