/*
 * Drives a finished recognition from the task list to its report, and checks that a finished
 * repeatable task reopens its preview with recognition turned off. Both tests go through
 * recognized. It uploads the preview's pictures, presses recognize, goes back to the task list and
 * waits for the FINISHED state. The first test also checks the report URL and the page that URL
 * serves.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.ui.TaskPreviewActivity;
import com.dratelor.retail.zhiwei.ui.WebTaskResultActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class RecognitionResultTest extends CameraRun {

    /** Sends the preview's pictures for recognition, returns to the task list and waits until the recognition is done. */
    Task recognized(final Activity preview) throws Exception {
        uploaded(preview, 1);
        click(preview, R.id.task_preview_recognize);
        back(tasks, preview);
        // stored(preview) sits inside the lambda, so the task is read again on every check rather
        // than once before waiting.
        until(() -> stored(preview).getState() == Task.TaskStatus.FINISHED.value());
        return stored(preview);
    }

    @Test
    public void aDoneRecognitionOpensItsReport() throws Exception {
        Activity preview = scene("Album photos");
        pick(preview);
        Task task = recognized(preview);
        // the server was asked until it was done
        assertEquals("done", server.recognition(task.getRecogId()).get("status").getAsString());
        // The row view is captured once, and the test waits for its task_status2_item to become
        // visible before tapping the task.
        final View row = ((android.view.ViewGroup) tasks.findViewById(R.id.store_task_list)).getChildAt(0);
        until(() -> row.findViewById(R.id.task_status2_item).getVisibility() == View.VISIBLE);

        tap(tasks, R.id.store_task_list, "Album photos");
        Activity report = next(tasks);
        assertTrue(report instanceof WebTaskResultActivity);
        String url = shadowOf((WebView) report.findViewById(R.id.result_webview)).getLastLoadedUrl();
        // The taskId value must be bounded by '&' on both sides, so an id that is only a prefix of
        // a longer one would not match.
        assertTrue(url, url.contains("new/details/recognitionResult?planId=1&") && url.contains("&taskId=" + task.getRecogId() + "&"));
        // The URL is fetched directly, so the text asserted below is what the server returns for
        // it, not what the WebView renders.
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("Recognition " + task.getRecogId()) && page.contains("<td>done</td>") && page.contains("Facings: Cola 330ml"));
        }
    }

    @Test
    public void aDoneRepeatableTaskReopensItsGroups() throws Exception {
        Activity preview = scene("Cooler");
        shoot(preview, 0);
        recognized(preview);
        tap(tasks, R.id.store_task_list, "Cooler");
        Activity again = next(tasks);
        assertTrue(again instanceof TaskPreviewActivity);
        // The disabled recognize button shows that a finished task can't be submitted again from
        // the reopened preview.
        assertFalse(again.findViewById(R.id.task_preview_recognize).isEnabled());
    }
}
