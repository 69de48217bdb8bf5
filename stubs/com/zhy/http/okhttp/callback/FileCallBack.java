/* Stand-in for okhttputils' FileCallBack (com.zhy:okhttputils, not served): streams the body into
 * destFileDir/destFileName, reporting the share done (0..1) on the main thread. */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                sum += n;
                final float progress = sum / (float) total;
                if (total > 0) OkHttpUtils.getInstance().post(() -> inProgress(progress, total, id));
            }
        }
        final long length = sum;
        // When the length is unknown, this stub reports progress only once, at the end, as 1 with
        // the byte count. okhttputils reports every chunk, dividing by that unknown total.
        if (total <= 0) OkHttpUtils.getInstance().post(() -> inProgress(1f, length, id));
        return file;
    }
}
