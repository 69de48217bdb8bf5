/*
 * Single-method callback handed the chosen Date when a confirmation is reported.
 */
package com.dratelor.retail.zhiwei.ui.date;

import java.util.Date;

/**
 * 监听确定
 */
public interface OnSureListener {
    void onSure(Date date);
}
