/*
 * Builds and shows action sheet or choice dialogs configured with setCancelable(true) and
 * setCanceledOnTouchOutside(true). Each one gets a black item for every entry of a string array or
 * list, and all items share the one click listener passed in. The four action sheet overloads
 * differ only in whether and how a title is set and in array versus list input.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;

import com.dratelor.retail.zhiwei.ui.dialog.ChoiceDialog;

import java.util.List;

public class SheetDialogUtil {

    public static void showActionSheetDialog(Context context, String[] items , ActionSheetDialog.OnSheetItemClickListener itemClickListener){
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        // builder() is called before any items are added and before show() in every method here.
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        addItem(dialog,items,itemClickListener);
        dialog.show();
    }

    public static void showActionSheetDialog(Context context,String title,String[] items , ActionSheetDialog.OnSheetItemClickListener itemClickListener){
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder().setTitle(title).setCancelable(true).setCanceledOnTouchOutside(true);
        addItem(dialog,items,itemClickListener);
        dialog.show();
    }

    public static void showActionSheetDialog(Context context,String title,List<String> items , ActionSheetDialog.OnSheetItemClickListener itemClickListener){
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder().setTitle(title).setCancelable(true).setCanceledOnTouchOutside(true);
        addItem(dialog,items,itemClickListener);
        dialog.show();
    }

    /**
     * This overload sets the title on the dialog after the items are added, not through the
     * builder chain as the other titled overloads do.
     */
    public static void showActionSheetDialog(Context context, String[] items , ActionSheetDialog.OnSheetItemClickListener itemClickListener, String title){
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        addItem(dialog,items,itemClickListener);
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Items are added in array order; an empty array adds none, and a null array throws
     * NullPointerException on items.length.
     */
    private static void addItem(ActionSheetDialog dialog , String[] items, ActionSheetDialog.OnSheetItemClickListener itemClickListener){
        for(int i=0;i<items.length;i++){
            dialog.addSheetItem(items[i], ActionSheetDialog.SheetItemColor.Black,itemClickListener);
        }
    }

    /**
     * The same loop over a List, reading each entry through get(i).
     */
    private static void addItem(ActionSheetDialog dialog , List<String> items, ActionSheetDialog.OnSheetItemClickListener itemClickListener){
        for(int i=0;i<items.size();i++){
            dialog.addSheetItem(items.get(i), ActionSheetDialog.SheetItemColor.Black,itemClickListener);
        }
    }


    /**
     * Same pattern with ChoiceDialog and its own listener type, which selects the third addItem
     * overload.
     */
    public static void showChoiceDialog(Context context, String[] items , ChoiceDialog.OnSheetItemClickListener itemClickListener){
        ChoiceDialog dialog = new ChoiceDialog(context);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        addItem(dialog,items,itemClickListener);
        dialog.show();
    }
    private static void addItem(ChoiceDialog dialog , String[] items, ChoiceDialog.OnSheetItemClickListener itemClickListener){
        for(int i=0;i<items.length;i++){
            dialog.addSheetItem(items[i], ChoiceDialog.SheetItemColor.Black,itemClickListener);
        }
    }
}
