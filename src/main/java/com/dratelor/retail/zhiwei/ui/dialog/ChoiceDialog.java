package com.dratelor.retail.zhiwei.ui.dialog;

import android.content.Context;

import com.dratelor.retail.zhiwei.view.ActionSheetDialog;

/**
 * Choice list; the same sheet as ActionSheetDialog.
 */
public class ChoiceDialog extends ActionSheetDialog {

    public ChoiceDialog(Context context) {
        super(context);
    }
}
