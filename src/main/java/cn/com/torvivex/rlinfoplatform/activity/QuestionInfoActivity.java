/*
 * Shows a poll and, when allowed, lets the user answer and submit it. onCreate loads the poll,
 * writes its header into mDetail and calls addItem for each question. addItem builds a titled
 * group of radio buttons or checkboxes in mOptions and records them in mItemButtons. submit walks
 * mItemButtons in the same order, joins the IDs of all checked options with commas and sends them,
 * then closes the screen with RESULT_OK.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 投票详情（extras id、HasSubmit、Status、isRead）：进行中且未投票时可选择并提交，返回时投票列表刷新
 */
public class QuestionInfoActivity extends BaseServiceDetailActivity {

    /**
     * The poll id from the extras, reused by the submit request.
     */
    private String mId;
    /** 每道题的选项按钮 */
    private List<List<CompoundButton>> mItemButtons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        initDetail("我要投票");
        mId = getIntent().getStringExtra("id");
        // Submission is allowed only when HasSubmit is 0 (a missing extra counts as 0) and Status
        // is not 2 (a missing extra counts as 1). Otherwise the options are shown disabled and the
        // submit button stays hidden.
        final boolean canSubmit = getIntent().getIntExtra("HasSubmit", 0) == 0 && getIntent().getIntExtra("Status", 1) != 2;
        // 已读状态变化，列表需要刷新
        setResult(RESULT_OK);
        // The same isRead extra, defaulting to 0, is forwarded to the server as the last query
        // value.
        String params = String.format(RLIapi.QUESTION_INFO_PARAMS, MyConfig.appUserID, mId, getIntent().getIntExtra("isRead", 0));
        request(RLIapi.HOST_PORT.concat(RLIapi.QUESTION_INFO).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                JSONObject question = object.getJSONObject("ReturnData");
                mDetail.setText(question.getString("Title") + "\n" + question.getString("StatusName") + "  "
                        + question.getString("BeginDate") + " 至 " + question.getString("EndDate") + "\n\n"
                        + question.getString("Content"));
                // Questions keep the server's order, and each title number comes from
                // mItemButtons.size(), so they are numbered 1, 2, 3 in that order.
                JSONArray items = question.getJSONArray("Items");
                for (int i = 0; i < items.size(); i++) {
                    addItem(items.getJSONObject(i), canSubmit);
                }
                if (canSubmit) {
                    mSubmit.setText("提交");
                    mSubmit.setVisibility(android.view.View.VISIBLE);
                }
            }
        });
    }

    /**
     * Must be called once per question and in order, because both the title number and the submit
     * loop rely on mItemButtons growing by exactly one list per call.
     */
    private void addItem(JSONObject item, boolean enabled) {
        TextView title = new TextView(this);
        boolean isMulti = item.getIntValue("IsMulti") == 1;
        title.setText((mItemButtons.size() + 1) + ". " + item.getString("Title") + (isMulti ? "（多选）" : "（单选）"));
        mOptions.addView(title);
        // Single-choice questions use a RadioGroup, so checking one RadioButton clears the others.
        // Multi-choice questions use a plain vertical LinearLayout, where each checkbox is
        // independent.
        LinearLayout group = isMulti ? new LinearLayout(this) : new RadioGroup(this);
        group.setOrientation(LinearLayout.VERTICAL);
        List<CompoundButton> buttons = new ArrayList<>();
        JSONArray options = item.getJSONArray("Options");
        for (int i = 0; i < options.size(); i++) {
            CompoundButton button = isMulti ? new CheckBox(this) : new RadioButton(this);
            button.setText(options.getJSONObject(i).getString("Content"));
            // The tag holds the option ID, which submit sends instead of the visible text.
            button.setTag(options.getJSONObject(i).getString("ID"));
            button.setEnabled(enabled);
            group.addView(button);
            buttons.add(button);
        }
        mOptions.addView(group);
        mItemButtons.add(buttons);
    }

    @Override
    protected void submit() {
        StringBuilder answer = new StringBuilder();
        // Every question needs at least one checked option. The first unanswered question stops
        // the submit with a toast, and nothing is sent.
        for (List<CompoundButton> buttons : mItemButtons) {
            boolean answered = false;
            for (CompoundButton button : buttons) {
                if (button.isChecked()) {
                    // IDs from all questions go into one flat comma list without question
                    // boundaries. For example, option a in question 1 plus options c and d in
                    // question 2 gives "a,c,d".
                    answer.append(answer.length() == 0 ? "" : ",").append(button.getTag());
                    answered = true;
                }
            }
            if (!answered) {
                Toast.makeText(this, "请完成所有题目", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String params = String.format(RLIapi.QUESTION_INFO_SUBMIT_PARAMS, MyConfig.appUserID, mId, answer.toString());
        request(RLIapi.HOST_PORT.concat(RLIapi.QUESTION_INFO_SUBMIT).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                Toast.makeText(QuestionInfoActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                // The server's Message is toasted, then RESULT_OK is set again and the screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
