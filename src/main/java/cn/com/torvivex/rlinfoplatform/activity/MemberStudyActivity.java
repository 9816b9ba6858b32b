/*
 * Runs the user's daily party quiz. init fetches the questions and builds, under mOptions, a
 * numbered title and a RadioGroup of options for each. It keeps the groups in mGroups. submit
 * walks those groups in order, requires one choice in each, joins the chosen option ids with
 * commas and sends them. It then shows the right and wrong counts, posts a party-member refresh
 * and closes.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.PartyMemberEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 党员每日答题：答完提交，成功后党员中心重新加载
 */
@EActivity(R.layout.activity_service_detail)
public class MemberStudyActivity extends BaseServiceDetailActivity {

    /**
     * One group for each question, in display order; submit reads them in the same order.
     */
    private List<RadioGroup> mGroups = new ArrayList<>();

    @AfterViews
    void init() {
        initDetail("每日学习");
        String params = String.format(RLIapi.LEARN_ANSWER_LIST_PARAMS, MyConfig.appUserID);
        request(RLIapi.HOST_PORT.concat(RLIapi.LEARN_ANSWER_LIST).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                JSONArray questions = object.getJSONArray("ReturnData");
                mDetail.setText("今日题目（共 " + questions.size() + " 题）");
                for (int i = 0; i < questions.size(); i++) {
                    JSONObject question = questions.getJSONObject(i);
                    TextView title = new TextView(MemberStudyActivity.this);
                    title.setText((i + 1) + ". " + question.getString("Title"));
                    // Views are added to mOptions in pairs, title then options, so each group sits
                    // under its question.
                    mOptions.addView(title);
                    RadioGroup group = new RadioGroup(MemberStudyActivity.this);
                    JSONArray options = question.getJSONArray("Options");
                    for (int j = 0; j < options.size(); j++) {
                        RadioButton button = new RadioButton(MemberStudyActivity.this);
                        button.setText(options.getJSONObject(j).getString("Content"));
                        // The option ID is kept in the button's tag; submit sends that, not the
                        // text.
                        button.setTag(options.getJSONObject(j).getString("ID"));
                        group.addView(button);
                    }
                    mOptions.addView(group);
                    mGroups.add(group);
                }
                // The submit button appears only when there is at least one question. An empty
                // quiz shows just the count line.
                if (questions.size() > 0) {
                    mSubmit.setText("提交");
                    mSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void submit() {
        StringBuilder answer = new StringBuilder();
        for (RadioGroup group : mGroups) {
            // RadioGroup gives buttons added without an id an id of their own. With no choice it
            // returns -1 and the lookup returns null.
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked == null) {
                Toast.makeText(this, "请完成所有题目", Toast.LENGTH_SHORT).show();
                return;
            }
            // Commas go only between entries, so choices id1 and id2 give "id1,id2".
            answer.append(answer.length() == 0 ? "" : ",").append(checked.getTag());
        }
        String params = String.format(RLIapi.SUBMIT_LEARN_ANSWER_PARAMS, MyConfig.appUserID, answer.toString());
        request(RLIapi.HOST_PORT.concat(RLIapi.SUBMIT_LEARN_ANSWER).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                JSONObject result = object.getJSONObject("ReturnData");
                // The result counts come from the server, not from the local choices.
                Toast.makeText(MemberStudyActivity.this, "答对" + result.getString("TrueNum") + "题，答错"
                        + result.getString("WrongNum") + "题", Toast.LENGTH_SHORT).show();
                // The party-member home screen reloads through this event before the quiz closes.
                EventBus.getDefault().post(new PartyMemberEvent(PartyMemberEvent.REFRESH_MEMBER_INDEX));
                finish();
            }
        });
    }
}
