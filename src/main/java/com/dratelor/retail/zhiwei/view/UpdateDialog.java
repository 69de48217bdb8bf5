/*
 * Shows a non-cancellable dialog that downloads an update package through DownloadService and then
 * offers to install it. config reads the package URL from an Upgrade, derives the target file in
 * the apk cache folder, and starts the download. While attached to a window the dialog listens on
 * the default EventBus, and progress and failure events swap the layout between the progress area
 * and the button. A button click installs the downloaded file, or restarts the download and shows
 * progress.
 */
package com.dratelor.retail.zhiwei.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Upgrade;
import com.dratelor.retail.zhiwei.ui.service.DownloadService;
import com.dratelor.retail.zhiwei.utils.ApkDownloadCompleteEvent;
import com.dratelor.retail.zhiwei.utils.FileUtils;
import com.dratelor.retail.zhiwei.utils.InstallUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.UpdateApkDownloadProgressEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView title;
    private LinearLayout container,progress_container,button_container;
    private ProgressBar progressBar;
    private TextView progressText;
    private Button update_now;

    /**
     * Left empty when the Upgrade has no URL, which makes config skip the download and the button
     * just cancel.
     */
    private String apkUrl = "";
    File newApk;
    /**
     * Never changed here, so a restarted download keeps the dialog open and showing progress.
     */
    private boolean forceUpdate = true;

    public UpdateDialog(Context context) {
        super(context, R.style.updateDialogStyle);
    }

    public void config(Upgrade info){
        // An empty URL keeps any earlier apkUrl rather than clearing it.
        if (!TextUtils.isEmpty(info.getPackageUrl())){
            this.apkUrl = info.getPackageUrl();
        }
        setCancelable(false);
        if (TextUtils.isEmpty(apkUrl)){
            return;
        }
        // The substring keeps the slash: a URL ending in /app.apk gives the child "/app.apk",
        // which File resolves under the apk cache folder.
        newApk = new File(FileUtils.getCacheDir(getContext(), "apk"), apkUrl.substring(apkUrl.lastIndexOf("/")));
        // Any file left from an earlier download is removed before the new download starts.
        if (newApk.exists()){
            newApk.delete();
        }

        if (newApk.exists()){

            button_container.setVisibility(View.VISIBLE);
            progress_container.setVisibility(View.GONE);

            title.setText(getContext().getString(R.string.download_complete));


            update_now.setText(getContext().getString(R.string.install));
            update_now.setEnabled(true);
        }else {
            DownloadService.onStartService(apkUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_version);
        setCanceledOnTouchOutside(false);
        // Integer division runs first, so a 1080 px screen width gives 1080 / 4 * 3 = 810.
        getWindow().getAttributes().width = LocalDisplay.getScreenWidth(getContext()) / 4 * 3;

        container = (LinearLayout) findViewById(R.id.container);
        button_container = (LinearLayout) findViewById(R.id.button_container);
        title = (TextView) findViewById(R.id.title);
        progress_container = (LinearLayout) findViewById(R.id.progress_container);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressText = (TextView) findViewById(R.id.progressText);
        update_now = (Button) findViewById(R.id.update_now);
        update_now.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the pair balanced and stops
        // events once the dialog leaves the window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so views are updated directly whatever thread
     * posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateApkDownloadProgressEvent event) {
        progressBar.setProgress(event.progress);
        progressText.setText(String.format(getContext().getString(R.string.download_progress), event.progress) + "%");
        // Only exactly 100 counts as finished; the event's file then becomes newApk, so the next
        // click installs it.
        if (event.progress == 100){
            button_container.setVisibility(View.VISIBLE);
            progress_container.setVisibility(View.GONE);

            title.setText(getContext().getString(R.string.download_complete));

            update_now.setText(getContext().getString(R.string.install));
            update_now.setEnabled(true);

            newApk = event.file;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApkDownloadCompleteEvent event) {
        // Only state 1 is handled: it shows the failure text and re-enables the button with the
        // update label, so a click starts the download again.
        if (event.state == 1){
            button_container.setVisibility(View.VISIBLE);
            progress_container.setVisibility(View.GONE);

            title.setText(getContext().getString(R.string.download_fail));

            progressText.setText(getContext().getString(R.string.download_fail));
            update_now.setText(getContext().getString(R.string.update_now));
            update_now.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_now){
            if (TextUtils.isEmpty(apkUrl)) {
                this.cancel();
                return;
            }
            // newApk is set whenever apkUrl is non-empty, because config assigns both.
            if (newApk.exists()){
                InstallUtil.installApk(getContext(), newApk);
                this.cancel();
            }else {
                // Stays disabled until a progress-100 or failure event enables it again.
                update_now.setEnabled(false);
                DownloadService.onStartService(apkUrl);
                if (forceUpdate){
                    progress_container.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(String.format(getContext().getString(R.string.download_progress), 0) + "%");
                    update_now.setText(getContext().getString(R.string.download_ing));
                }else {
                    this.cancel();
                }
            }
        }
    }

}
