/*
 * Feeds a looping ViewPager of task images, each page drawing the recognition points of the
 * selected product over its picture. getCount adds two edge pages, instantiateItem maps each pager
 * position onto the list with a modulo, and finishUpdate jumps from an edge page to its matching
 * real page without animation. When no quality images are given, the list is built from the
 * panorama path of each task action. loadPathToImage draws the points through CanvasPoints and, on
 * success, stores the drawn file's path in the list and in Realm.
 */
package com.dratelor.retail.zhiwei.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.ImageQuality;
import com.dratelor.retail.zhiwei.bean.RecogLocation;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.utils.CanvasPoints;

import io.realm.RealmList;

import java.io.File;

public class BannerAdapter extends PagerAdapter {
    private RealmList<ImageQuality> qualityList;
    private LayoutInflater mInflater;
    private ViewPager mBanner;
    private Context mContext;
    private int mSelectProductId;
    private BannerAdapter.OnItemListener mOnItemListener = null;
    private Task mTask;
    private String TAG = "BannerAdapter";

    public BannerAdapter(Context context, RealmList<ImageQuality> list, ViewPager banner, Task pTask) {
        mInflater = LayoutInflater.from(context);
        qualityList = list;
        mBanner = banner;
        mContext = context;
        mTask = pTask;
        // Fallback for a missing or empty list: one entry per task action, using the panorama path
        // as both the local path and the url.
        if(list == null || list.size() <= 0){
            list = new RealmList<>();
            for(int i = 0; i < mTask.getTaskActions().size(); i++){
                ImageQuality image = new ImageQuality();
                image.setPath(mTask.getTaskActions().get(i).getPanoramaPath());
                image.setImgUrl(image.getPath());
                list.add(image);
            }
        }
        qualityList = list;
    }

    public void setSelectProductId(int selectProductId) {
        mSelectProductId = selectProductId;
    }

    public void setOnItemListener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns POSITION_NONE whenever the list has items, so notifyDataSetChanged rebuilds
        // every page, for example after setSelectProductId changes which points are drawn.
        if(qualityList != null && qualityList.size() <= 0){
            return POSITION_UNCHANGED;
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public int getCount() {
        // Two extra positions wrap around. With 3 images the count is 5, and positions 0 to 4 show
        // images 0, 1, 2, 0, 1.
        return qualityList.size() == 0 ? 0 : qualityList.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Modulo maps pager positions onto list indexes, so pos is the list index used both when
        // loading the image and when reporting a click.
        final int pos = position % qualityList.size();
        View view = mInflater.inflate(R.layout.layout_banner_item, container, false);
        final ImageView ivBanner = (ImageView) view.findViewById(R.id.task_result_panorama);
        final TextView tvName = (TextView) view.findViewById(R.id.task_result_quality);
        final LinearLayout lly = (LinearLayout) view.findViewById(R.id.task_result_quality_lly);
        ImageQuality quality = qualityList.get(pos);
        if(TextUtils.isEmpty(quality.getName())){
            lly.setVisibility(View.GONE);
        } else {
            lly.setVisibility(View.VISIBLE);
            tvName.setText(quality.getName());
        }
        String loadPath = quality.getPath();
        // A local file is used when its path is set and the file exists; otherwise the image url
        // is loaded.
        if(TextUtils.isEmpty(loadPath) || !(new File(loadPath)).exists()){
            loadPath = quality.getImgUrl();
        }
        loadPathToImage(ivBanner,loadPath,qualityList.get(pos).getLocations(),pos,quality);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemListener(qualityList.get(pos), pos);
                }
            }
        });
        view.setTag(ivBanner);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Draws recognition points for the selected product onto the image. On success, the item's
     * path becomes the returned file, and the list is saved to Realm for this task so later loads
     * reuse that file. On failure, it calls itself once with the image url when a different path
     * was used.
     */
    public void loadPathToImage(ImageView imageView, String loadPath, RealmList<RecogLocation> locations, int index, ImageQuality quality){
        CanvasPoints.createBitmapPoint(mContext, loadPath, locations, imageView, mSelectProductId,mTask.getRecogResult(),new RequestCallback(){
            @Override
            public void onSuccess(String result) {
                quality.setPath(result);
                // Writes the item back at its list index, so the whole list saved to Realm carries
                // the new path.
                qualityList.set(index,quality);
                RealmTask.getInstance().updateQualityList(mTask,qualityList);
            }
            @Override
            public void onFailure(String errorMsg) {
                // The retry runs only if the failed load was not already the url, so a failing url
                // does not loop.
                if (!TextUtils.equals(loadPath, quality.getImgUrl())) {
                    loadPathToImage(imageView,quality.getImgUrl(),locations,index,quality);
                }
            }
        });
    }

    public interface OnItemListener {
        void onItemListener(ImageQuality bean, int position);
    }

    /**
     * Jumps from an edge page to the real page that shows the same image. With 3 images, position
     * 0 moves to 3 and position 4 moves to 1; passing false skips the scroll animation.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        int position = mBanner.getCurrentItem();
        if (position == 0) {
            position = qualityList.size();
            mBanner.setCurrentItem(position, false);
        } else if (position == getCount() - 1) {
            position = 1;
            mBanner.setCurrentItem(position, false);
        }
    }
}
