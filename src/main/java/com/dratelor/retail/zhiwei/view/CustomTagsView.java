/*
 * Builds rows of selectable text tags, one horizontal LinearLayout per group in dataTags, and
 * tracks at most one chosen label per group. addTags creates the rows and tag views, gives each
 * tag a TagsClick, and preselects one tag per group by index. selectTagChange is the shared path
 * for clicks, preselection and setCheckTag: it updates backgrounds, text colours, selectTags and
 * txtCurrentFocusViews, then passes selectTags to the TagClickListener. clearSelectTags,
 * setCheckTag and clicks use arrays that only addTags creates, so it must run first. The show
 * overloads change visibility of whole rows.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

import java.util.List;

public class CustomTagsView extends LinearLayout {

    public CustomTagsView(Context context) {
        super(context);
    }

    public CustomTagsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomTagsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private String[][] dataTags;
    /**
     * Selected label per group, or null when the group has none. The same array object is handed
     * to the listener.
     */
    private String[] selectTags;
    /**
     * Tag views indexed [group][position]; setCheckTag uses it to find a view by index.
     */
    TextView[][] txtTagViews;
    /**
     * Selected view per group, kept in step with selectTags.
     */
    private TextView[] txtCurrentFocusViews;


    /**
     * 多组类型显示
     * @param dataTags 标签数据
     * @param heights 显示高度
     * @param defaultColor 默认颜色
     * @param isHollow 是否是空心
     * @param focusTextColor 选中文字颜色,实底时候，默认白色
     * @param indexSelectTags 默认选中标签
     */
    public void addTags(
            String[][] dataTags,
            int[] heights,
            int[] defaultColor,
            boolean[] isHollow,
            int[] focusTextColor,
            int[] indexSelectTags) {
        // A null or empty dataTags leaves the current rows and selection as they are. The other
        // arrays are indexed by group and must be at least dataTags.length long.
        if (dataTags == null) return;
        if (dataTags.length <= 0) return;

        // Removes previous rows; the arrays are replaced below, so any earlier selection is
        // dropped.
        removeAllViews();

        this.dataTags = dataTags;
        selectTags = new String[dataTags.length];
        txtTagViews = new TextView[dataTags.length][];
        txtCurrentFocusViews = new TextView[dataTags.length];
        int padding = LocalDisplay.dp2px(5f);
        llyTags = new LinearLayout[dataTags.length];
        for (int i = 0; i < dataTags.length; i++) {
            LinearLayout llyTag = new LinearLayout(getContext());
            llyTags[i] = llyTag;
            // heights[i] becomes the row's layout height.
            LinearLayout.LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, heights[i]);
            llyTag.setLayoutParams(layoutParams1);
            txtTagViews[i] = new TextView[dataTags[i].length];
            for (int j = 0; j < dataTags[i].length; j++) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // With MATCH_PARENT width and weight 1, every tag in a row gets an equal share of
                // the width.
                layoutParams.weight = 1f;
                // Outer edges get a full padding and inner edges a half, so neighbours are one
                // padding apart. With padding 10px, the first tag has left 10 and right 5, the
                // next has left 5, and the gap is 10. A single-tag row takes the first branch.
                if (j == 0) {
                    layoutParams.setMargins(padding, padding / 2, padding / 2, padding / 2);
                } else if (dataTags[i].length - 1 == j) {
                    layoutParams.setMargins(padding / 2, padding / 2, padding, padding / 2);
                } else {
                    layoutParams.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
                }
                textView.setText(dataTags[i][j]);
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(16);
                if (isHollow[i]) {
                    textView.setBackground(DrawableUtil.createLabel(getContext(), defaultColor[i]));
                    textView.setTextColor(defaultColor[i]);
                } else {
                    textView.setTextColor(defaultTextColor);
                    textView.setBackground(DrawableUtil.createLabelComplete(getContext(), defaultColor[i]));
                }
                txtTagViews[i][j] = textView;
                textView.setOnClickListener(new TagsClick(dataTags[i][j], textView, defaultColor[i], focusTextColor[i], isHollow[i], i));
                // An index outside the row, such as -1, preselects nothing in that group.
                // Preselection passes true, so a listener that is already set fires during
                // addTags.
                if (j == indexSelectTags[i]) {
                    selectTagChange(dataTags[i][j], textView, defaultColor[i], focusTextColor[i], isHollow[i], i, true);
                }
                llyTag.addView(textView);
            }
            addView(llyTag);
        }
    }

    /**
     * 清空所有已选标签
     * @param isHollow isHollow
     * @param defaultColor defaultColor
     */
    public void clearSelectTags(boolean[] isHollow, int[] defaultColor) {
        // Iterates over selectTags, which exists only after addTags.
        for (int i = 0; i < selectTags.length; i++) {
            if (TextUtils.isEmpty(selectTags[i])) continue;
            if (txtCurrentFocusViews[i] == null) continue;
            if (txtCurrentFocusViews[i] == null) continue;
            if (isHollow[i]) {
                txtCurrentFocusViews[i].setBackground(DrawableUtil.createLabel(getContext(), defaultColor[i]));
                txtCurrentFocusViews[i].setTextColor(defaultColor[i]);
            } else {
                txtCurrentFocusViews[i].setTextColor(defaultTextColor);
                txtCurrentFocusViews[i].setBackground(DrawableUtil.createLabelComplete(getContext(), defaultColor[i]));
            }
            // Clearing both entries makes the next click on that tag a fresh selection rather than
            // a deselection.
            txtCurrentFocusViews[i] = null;
            selectTags[i] = null;
        }
    }

    public void setCheckTag(String tagLabel, int groupIndex, int indexSelectTag, int defaultColor,int focusTextColor, boolean isHollow,boolean isClickListener) {
        // The view is looked up by group and position, while tagLabel, passed separately, is what
        // gets compared and stored.
        selectTagChange(tagLabel, txtTagViews[groupIndex][indexSelectTag], defaultColor,focusTextColor, isHollow, groupIndex,isClickListener);
    }

    public void selectTagChange(String tagLabel, TextView textView, int defaultColor,int checkTextColor, boolean isHollow, int groupIndex,boolean isCallListener) {

        /**非空心*/
        textView.setBackground(DrawableUtil.createLabelComplete(getContext(), Color.parseColor("#8A8BA9")));

        // The new view already has the selected fill from the line above. In group 1, choosing the
        // label that is already selected returns here, with no state change and no listener call,
        // so that group cannot be deselected by a click.
        if (txtCurrentFocusViews[groupIndex] != null) {
            if (groupIndex == 1 && tagLabel.equalsIgnoreCase(selectTags[groupIndex])) {
                return;
            }
            // Resets the previous view to the filled default colour. For solid tags, its text
            // colour is replaced with defaultTextColor further down.
            txtCurrentFocusViews[groupIndex].setBackground(DrawableUtil.createLabelComplete(getContext(), defaultColor));
            txtCurrentFocusViews[groupIndex].setTextColor(defaultColor);
        }
        textView.setTextColor(checkTextColor);

        // Labels are compared ignoring case, so in a group two tags differing only in case count
        // as the same selection. A different label moves the selection; the same label deselects
        // it.
        if (!tagLabel.equalsIgnoreCase(selectTags[groupIndex])) {
            if (txtCurrentFocusViews[groupIndex] != null) {
                if (isHollow) {
                    /**空心标签*/
                    txtCurrentFocusViews[groupIndex].setBackground(DrawableUtil.createLabel(getContext(), defaultColor));
                } else {
                    /**非空心*/
                    txtCurrentFocusViews[groupIndex].setTextColor(defaultTextColor);
                    txtCurrentFocusViews[groupIndex].setBackground(DrawableUtil.createLabelComplete(getContext(), defaultColor));
                }
            }
            // The clicked view and label become the group's selection.
            txtCurrentFocusViews[groupIndex] = textView;
            selectTags[groupIndex] = tagLabel;
        } else {
            if (isHollow) {
                txtCurrentFocusViews[groupIndex].setTextColor(defaultColor);
            }
            // Deselect path: the entries are cleared, then the clicked view is drawn in its
            // unselected style.
            txtCurrentFocusViews[groupIndex] = null;
            selectTags[groupIndex] = null;

            if (isHollow) {
                /**空心标签*/
                textView.setBackground(DrawableUtil.createLabel(getContext(), defaultColor));
            } else {
                /**非空心*/
                textView.setTextColor(defaultTextColor);
                textView.setBackground(DrawableUtil.createLabelComplete(getContext(), defaultColor));
            }
        }

        // The listener gets the live selectTags array, with null for groups that have no
        // selection, and is skipped when isCallListener is false.
        if (mTagClickListener != null && isCallListener) mTagClickListener.tagClick(selectTags);
    }

    /**
     * Captures the arguments addTags used for one tag, so a click replays selectTagChange with the
     * same label, colours and group.
     */
    public class TagsClick implements OnClickListener {
        private String tag;
        TextView txtView;
        int defaultColor;
        int focusColor;
        boolean isHollow;
        int groupIndex;

        public TagsClick(String tag, TextView textView, int defaultColor, int focusTextColor,boolean isHollow, int groupIndex) {
            this.tag = tag;
            this.txtView = textView;
            this.defaultColor = defaultColor;
            this.focusColor = focusTextColor;
            this.isHollow = isHollow;
            this.groupIndex = groupIndex;
        }

        @Override
        public void onClick(View v) {
            selectTagChange(tag, txtView, defaultColor, focusColor, isHollow, groupIndex,true);
        }
    }


    /************************************ Tags Click ************************************/
    private TagClickListener mTagClickListener;

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.mTagClickListener = tagClickListener;
    }

    /**
     * selectedSort is indexed by group and holds null where nothing is selected.
     */
    public interface TagClickListener {
        void tagClick(String[] selectedSort);
    }



    /////////////// 显示隐藏某一组标签  ////////////////
    LinearLayout[] llyTags = null;

    /**
     * Makes every row visible; does nothing before addTags.
     */
    public void show() {
        if (llyTags != null && llyTags.length > 0) {
            for (int i = 0; i < llyTags.length; i++) {
                llyTags[i].setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Rows whose index is in llyIndex become visible and the rest become GONE.
     */
    public void show(List<Integer> llyIndex) {
        if (llyTags != null && llyTags.length > 0) {
            for (int i = 0; i < llyTags.length; i++) {
                if(llyIndex.contains(i)){
                    llyTags[i].setVisibility(VISIBLE);
                }else {
                    llyTags[i].setVisibility(GONE);
                }
            }
        }
    }

        /**
         * Shows only the row at index; an out-of-range index hides every row.
         */
        public void show(int index){
            if (llyTags != null && llyTags.length > 0) {
                for (int i = 0; i < llyTags.length; i++) {
                    if(i == index){
                        llyTags[i].setVisibility(VISIBLE);
                    }else {
                        llyTags[i].setVisibility(GONE);
                    }
                }
            }
        }


    /**
     * Text colour of unselected solid tags.
     */
    int defaultTextColor = Color.parseColor("#666666");
}
