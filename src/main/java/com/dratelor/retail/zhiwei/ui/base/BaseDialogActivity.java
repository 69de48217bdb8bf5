package com.dratelor.retail.zhiwei.ui.base;

/**
 * Base of the screens shown as dialogs; the dialog look comes from the screen's window settings.
 */
public class BaseDialogActivity extends BaseActivity {
}
