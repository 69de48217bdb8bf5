/*
 * Lets the user type feedback and press commit. Empty text gets a hint dialog; otherwise the app
 * log file is copied to external storage and that copy is uploaded. The server reply is read as
 * JSON, and only response.code 0 counts as success: the copy is deleted and a success dialog is
 * shown. Every other outcome, including a parse error or a missing copy, shows the upload-failed
 * hint.
 */
package com.dratelor.retail.zhiwei.ui;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.dialog.ConfirmDialog;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * 问题反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    RxPermissions rxPermissions;
    EditText feedbackContent;
    Button commit;
    RecyclerView  recyclerImags;
    private ConfirmDialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        bindView("Feedback");

    }

    @Override
    protected void initView() {
        super.initView();
        enabledBack();
        feedbackContent = (EditText) findViewById(R.id.feedbackContent);
        recyclerImags = (RecyclerView) findViewById(R.id.recyclerImags);
        commit = (Button) findViewById(R.id.commit);

    }

    @Override
    public void initParam() {
        super.initParam();
        txtTitle.setText(R.string.feedback);
        LocalDisplay.init(this);
        // The image grid has 4 columns and scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4,RecyclerView.VERTICAL, false);
        recyclerImags.setLayoutManager(gridLayoutManager);



    }

    @Override
    public void initEvent() {
        super.initEvent();
        commit.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Only an empty string blocks the upload; whitespace-only text still goes ahead.
                if (TextUtils.isEmpty(feedbackContent.getText().toString())) {
                    ShowUtils.dialogHintUserNotTitle(this, getString(R.string.empty_commit));

                } else {
                    uploadLog();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Copies the app log to a fixed path under external storage, then uploads that copy. If the
     * copy does not exist afterwards, no upload is made and the upload-failed hint is shown.
     */
    public void uploadLog() {
        // The destination is fixed, so copyLog overwrites the same file on each submission.
        String file_path = Environment.getExternalStorageDirectory().getPath() + "/dratelor/" + getPackageName() + "/log/android_log.txt";
        copyLog(file_path);
        File logFile = new File(file_path);
        // copyLog reports no errors, so whether the file exists is the only sign that a copy was
        // made.
        if(logFile.exists()){
            HttpRequest.getInstance().uploadLog(this, logFile, new RequestCallback() {
                @Override
                public void onSuccess(String  t ) {
                    try {
                        // Expects a body like {"response":{"code":0}}; a missing key or a non-JSON
                        // body throws, is caught and falls through to the failure hint.
                        JSONObject json = new JSONObject(t);
                        JSONObject jsonResponse = json.getJSONObject("response");
                        if (jsonResponse.getInt("code") == 0) {
                            // The copy is deleted only on success, so after a failed upload it
                            // stays until the next submission overwrites it.
                            logFile.delete();
                            ShowUtils.dialogHintConfirmQuit(FeedBackActivity.this,getString(R.string.feedback_success),null,false);
                            // Returning here skips the failure hint below.
                            return  ;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ShowUtils.dialogHintUserNotTitle(FeedBackActivity.this, getString(R.string.upload_fail));
                }

                @Override
                public void onFailure(String t) {
                    ShowUtils.dialogHintUserNotTitle(FeedBackActivity.this, getString(R.string.upload_fail));
                }
            });
        } else {
            ShowUtils.dialogHintUserNotTitle(this, getString(R.string.upload_fail));
        }
    }

    /**
     * Streams the file named by LogUtil.getSaveFile() into path in 1 KB chunks, creating parent
     * directories first. Every exception is caught and printed, not rethrown. If the source cannot
     * be opened, the destination is never created or truncated.
     */
    public void copyLog(String path) {
        String file = LogUtil.getSaveFile();
        File from = new File(file);
        File to = new File(path);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(from);
            if (to.getParentFile() != null) to.getParentFile().mkdirs();
            fos = new FileOutputStream(to);
            byte[] buf = new byte[1024];
            int i = 0;
            // read returns -1 at end of file, and only the i bytes read are written, so the last
            // chunk is not padded; e.g. a 2500-byte log is written as 1024, 1024 and 452 bytes.
            while ((i = fis.read(buf)) != -1) {
                fos.write(buf, 0, i);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Flush and close each have their own try, so a flush error still lets the stream
            // close.
            if (fos != null) {
                try {
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
