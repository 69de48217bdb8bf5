/*
 * Drives the "Store survey" scene of "Store A" through SurveyActivity. It answers each question
 * type, attaches a photo to the first question, submits, leaves early and rebinds a recycled price
 * row. Rows are reached through the RecyclerView by adapter position after scrolling, and typed
 * answers through the first child of the layout for the question's type. The single task of plan 1
 * is then read from Realm to check its state, survey state and each answer.
 */
package com.dratelor.retail.zhiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.ui.SurveyActivity;
import com.dratelor.retail.zhiwei.ui.adapter.SurveyAdapter2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** A survey scene of the visit opens SurveyActivity; answers and per-question photos are kept on the task. */
public class SurveyTest extends AppRun {
    /**
     * Set by openSurvey, so tests can return to the visit's task list after the survey closes.
     */
    private Activity tasks;

    /**
     * Must run before any use of the tasks field, which it assigns.
     */
    private Activity openSurvey() throws Exception {
        tasks = visit("Store A");
        tap(tasks, R.id.task_config_scene, "Store survey");
        return next(tasks);
    }

    /** The row of question index (0-based), scrolled into view. */
    static View question(Activity survey, int index) {
        RecyclerView list = survey.findViewById(R.id.survey_list);
        // Scrolling and then idling the main looper lays the row out; for a row off screen,
        // findViewHolderForAdapterPosition would otherwise return null.
        list.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** The input of a question row: the first view inside the widget for its type. */
    private static View input(Activity survey, int index, int widget) {
        return ((ViewGroup) question(survey, index).findViewById(widget)).getChildAt(0);
    }

    private void enter(Activity survey, int index, int widget, String text) {
        // Focus is given before the text is set, as it is when a user types, and idle runs posted
        // work before the next read.
        TextView edit = (TextView) input(survey, index, widget);
        edit.requestFocus();
        edit.setText(text);
        idle();
    }

    private static String progress(Activity survey) {
        // The text reads answered/required, for example "0/3" when the survey first opens.
        return ((TextView) survey.findViewById(R.id.answer_required_number)).getText().toString();
    }

    private static Task stored() {
        // Exactly one task of plan 1 is expected, so any other count fails right here.
        List<Task> saved = RealmTask.getInstance().queryTaskByPlanId(1);
        assertEquals(1, saved.size());
        return saved.get(0);
    }

    @Test
    public void answersEveryQuestionTypeWithAPhotoAndSubmits() throws Exception {
        Activity survey = openSurvey();
        assertTrue(survey instanceof SurveyActivity);
        assertEquals("0/3", progress(survey));

        tapIn(question(survey, 0), "Yes");
        View photoSlot = question(survey, 0).findViewById(R.id.survey_photo_item);
        assertTrue(photoSlot.isShown());
        // The photo slot is clicked only after "Yes" was chosen and the slot was shown.
        photoSlot.performClick();
        idle();
        Activity photos = next(survey);
        File photo = camera(photos, true);
        until(() -> photos.findViewById(R.id.survey_photo_show).isShown());  // the photo is added and shown
        photos.onBackPressed();
        back(survey, photos);

        ((Spinner) input(survey, 2, R.id.layout_survey_item3)).setSelection(2);  // drop-down: "Bottom"
        idle();
        enter(survey, 3, R.id.layout_survey_number_item4, "12");
        // Eleven digits exceed the int maximum of 2147483647, so the field goes back to the last
        // valid value, "12".
        enter(survey, 3, R.id.layout_survey_number_item4, "12345678901");  // past the int range: taken back
        assertEquals("12", ((TextView) input(survey, 3, R.id.layout_survey_number_item4)).getText().toString());
        enter(survey, 4, R.id.layout_survey_text_item4, "clean and full");
        enter(survey, 5, R.id.layout_survey_price_item4, "3.5");
        input(survey, 6, R.id.layout_survey_date_item4).performClick();
        // Confirming the date dialog with OK keeps today's date, which is why the expected answer
        // is today in yyyy-MM-dd form.
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // The progress counts only required questions, so the seven answered rows give 3/3.
        assertEquals("3/3", progress(survey));

        click(survey, R.id.survey_submit);
        assertTrue(survey.isFinishing());
        back(tasks, survey);

        assertTrue(texts(tasks.findViewById(R.id.store_task_list)).contains("AppCompatTextView: Store survey"));
        Task task = stored();
        assertEquals(Task.TaskStatus.FINISHED.value(), task.getState());
        assertEquals(1, task.getSurveyState());
        List<String> answers = new ArrayList<>();
        for (Survey question : task.getQuestions()) {
            answers.add(question.getAnswer());
        }
        // yes/no, choice (no input of its own), drop-down (the answer's position), number, text, price, date
        assertEquals(Arrays.asList("YES", "", "2", "12", "clean and full", "3.5", new SimpleDateFormat("yyyy-MM-dd").format(new Date())), answers);
        // The first question holds exactly one image, and its path is the absolute path of the
        // photo taken.
        assertEquals(1, task.getQuestions().get(0).getImageIds().size());
        assertEquals(photo.getAbsolutePath(), task.getQuestions().get(0).getImageIds().get(0).getPath());
    }

    @Test
    public void submitStopsAtTheFirstUnansweredRequiredQuestionAndLeavingKeepsItUnfinished() throws Exception {
        Activity survey = openSurvey();
        tapIn(question(survey, 0), "No");
        click(survey, R.id.survey_submit);
        // The one-second idle lets the scroll to the missing answer finish; position 2, the
        // drop-down, is the first required question left unanswered after "No".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(survey.isFinishing());
        RecyclerView list = survey.findViewById(R.id.survey_list);
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("1/3", progress(survey));

        // Leaving through window_back keeps the task UNFINISHED with survey state 0, yet the "NO"
        // answer is saved.
        click(survey, R.id.window_back);
        back(tasks, survey);
        assertEquals(Task.TaskStatus.UNFINISHED.value(), stored().getState());
        assertEquals(0, stored().getSurveyState());
        assertEquals("NO", stored().getQuestions().get(0).getAnswer());

        tap(tasks, R.id.store_task_list, "Store survey");
        Activity again = next(tasks);
        assertTrue(again instanceof SurveyActivity);
        // The reopened survey restores the saved answer, so its progress is 1/3 again.
        assertEquals("1/3", progress(again));
    }

    @Test
    public void aRecycledPriceRowKeepsNoEarlierPrice() throws Exception {
        Activity survey = openSurvey();
        Survey answered = new Survey(1, Survey.SurveyType.SURVEY_TYPE_PRICE, "Price of Cola"), open = new Survey(2, Survey.SurveyType.SURVEY_TYPE_PRICE, "Price of Water");
        answered.setAnswer("3.5");
        open.setAnswer("");
        SurveyAdapter2 adapter = new SurveyAdapter2(survey, Arrays.asList(answered, open));
        // One holder is bound to position 0 and then 1, as when RecyclerView reuses a row; the
        // second bind must show the open question's empty answer instead of "3.5".
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(survey), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) ((ViewGroup) row.itemView.findViewById(R.id.layout_survey_price_item4)).getChildAt(0)).getText().toString());
    }
}
