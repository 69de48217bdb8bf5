/*
 * Single-method callback handed a Date each time a change is reported.
 */
package com.dratelor.retail.zhiwei.ui.date;

import java.util.Date;

/**
 * 监听年月变化
 */
public interface OnChangeListener {
    void onChanged(Date date);
}
