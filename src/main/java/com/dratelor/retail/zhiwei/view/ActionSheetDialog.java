/*
 * Builds a bottom sheet entirely in code. builder() must run first, because it creates the Dialog,
 * the title row and the content list that every setter, addSheetItem and show() use. Rows sit in a
 * scrollable list between an optional grey title and a cancel row. Each added row captures its
 * 1-based position at the moment it is added.
 */
package com.dratelor.retail.zhiwei.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;

/**
 * Sheet of choices at the bottom of the screen with a cancel row. It owns its Dialog, so the
 * setters can be chained. A tap on a row dismisses the sheet and reports the row, counted from 1.
 */
public class ActionSheetDialog {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Black(Color.BLACK);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    private final Context context;
    /**
     * Null until builder() runs; calling any setter or show() before that throws
     * NullPointerException.
     */
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout layoutContent;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        txtTitle = createRow(Color.GRAY);
        // The title stays hidden until setTitle is called, so a sheet without a title shows no
        // empty grey row.
        txtTitle.setVisibility(View.GONE);
        layout.addView(txtTitle);
        ScrollView scrollView = new ScrollView(context);
        layoutContent = new LinearLayout(context);
        layoutContent.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layoutContent);
        // Weight 1 lets the scroll area give up height when the list is long, so the cancel row
        // stays on screen.
        layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView txtCancel = createRow(Color.BLACK);
        txtCancel.setText(R.string.cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(txtCancel);

        dialog = new Dialog(context);
        // This must come before setContentView, because Android throws when a window feature is
        // requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // A transparent background, bottom gravity and full width make the dialog look like a
        // sheet rather than a centred box.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The number is fixed when the row is added: the third call gets which = 3, whatever rows
        // are added later.
        final int which = layoutContent.getChildCount() + 1;
        TextView txtItem = createRow(color.color);
        txtItem.setText(strItem);
        txtItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the callback runs, and with a null listener a tap
                // just closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        layoutContent.addView(txtItem);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(int color) {
        TextView row = new TextView(context);
        // 14 dp of padding is converted to pixels by screen density, for example 42 px at density
        // 3.0. The text size of 16 is in sp.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(color);
        return row;
    }
}
