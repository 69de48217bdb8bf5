/*
 * Edits a store's name and address received in the "name" and "store_address" extras, and returns
 * them. initView shows a save action in the title bar. initParam fills both fields and places the
 * cursor at the end of each. Tapping save writes the edited texts back under the same keys and
 * returns them with RESULT_OK, so the caller reads the keys it sent.
 */
package com.dratelor.retail.zhiwei.ui.v2;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;

public class StoreEditActivity extends BaseActivity implements View.OnClickListener {

    EditText editName,editAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_edit);
    }

    @Override
    public void initView() {
        super.initView();
        super.enabledBack();
        editName = (EditText) findViewById(R.id.edit_store_name);
        editAddress = (EditText) findViewById(R.id.edit_store_address);
        txtOperaName.setVisibility(View.VISIBLE);
        txtOperaName.setTextColor(Color.parseColor("#27347D"));
        txtOperaName.setText(getString(R.string.save));
        txtOperaName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void initParam() {
        super.initParam();
        String name = mBundle.getString("name");
        String address = mBundle.getString("store_address");
        editAddress.setText(address);
        // setSelection uses the text length, so both extras must be non-null strings.
        editAddress.setSelection(address.length());
        editName.setText(name);
        editName.setSelection(name.length());
        txtTitle.setText(R.string.edit_store);
    }


    @Override
    public void initEvent() {
        super.initEvent();
        txtOperaName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.window_opera_name:
                Intent intent = new Intent();
                // The incoming bundle is reused, so any other extras the caller passed are
                // returned unchanged alongside the edited values.
                mBundle.putString("name",editName.getText().toString());
                mBundle.putString("store_address",editAddress.getText().toString());
                intent.putExtras(mBundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
