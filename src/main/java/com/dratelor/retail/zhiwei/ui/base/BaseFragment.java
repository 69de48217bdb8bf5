package com.dratelor.retail.zhiwei.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the app's fragments. A fragment calls init(view) once its view exists; it runs the same
 * hooks, in the same order, as BaseActivity.setContentView.
 */
public class BaseFragment extends Fragment {

    protected void init(View view) {
        initView(view);
        initParam();
        initEvent();
    }

    protected void initView(View view) {
    }

    protected void initParam() {
    }

    protected void initEvent() {
    }

    public void hideInputMode() {
        View view = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getRootView().getWindowToken(), 0);
        }
    }

    public void showInputMode() {
        View view = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
