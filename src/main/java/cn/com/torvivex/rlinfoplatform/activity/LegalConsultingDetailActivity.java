/*
 * Serves two modes, chosen by whether an id extra is present. With no id the screen only offers a
 * form for a new question. With an id it loads the question, the reply and the message thread into
 * one text block. The form appears only when TAG is 0. Both modes submit through the same
 * send-message endpoint. After a successful send a list refresh is posted, and the screen either
 * closes or clears the input and reloads the thread.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;
import cn.com.torvivex.rlinfoplatform.eventbus.LegalAdviceListRefreshEvent;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 法律咨询：无 id 时发起咨询；有 id 时显示咨询详情和往来消息，TAG 为 0（我的咨询）时可继续留言
 */
@EActivity(R.layout.activity_service_detail)
public class LegalConsultingDetailActivity extends BaseServiceDetailActivity {

    /**
     * An empty id marks a new consultation; init and submit both branch on it.
     */
    @Extra("id")
    String mId = "";
    /**
     * Only TAG 0 shows the reply form for an existing consultation, so other values open the
     * thread read-only.
     */
    @Extra("TAG")
    int mTag = 0;

    @AfterViews
    void init() {
        if (TextUtils.isEmpty(mId)) {
            initDetail("发起咨询");
            mDetail.setText("向本地区的法律顾问咨询：");
            showForm("请输入咨询内容", "提交");
        } else {
            initDetail("咨询详情");
            if (mTag == 0) {
                showForm("请输入留言", "发送");
            }
            // getDetail is also called after each sent message, which rebuilds the whole text from
            // scratch.
            getDetail();
        }
    }

    private void getDetail() {
        String params = String.format(RLIapi.GET_LEGAL_ADVICE_DETAIL_PARAMS, mId);
        request(RLIapi.HOST_PORT.concat(RLIapi.GET_LEGAL_ADVICE_DETAIL).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                JSONObject advice = object.getJSONObject("ReturnData");
                StringBuilder sb = new StringBuilder();
                sb.append("问：").append(advice.getString("Question")).append("\n")
                        .append(advice.getString("CreateTime")).append("  ").append(advice.getString("StatusName")).append("\n");
                // The answer block is added only when Reply is non-empty, so unanswered questions
                // show just the question line and status.
                if (!TextUtils.isEmpty(advice.getString("Reply"))) {
                    sb.append("\n答：").append(advice.getString("Reply")).append("\n");
                }
                JSONArray messages = advice.getJSONArray("Messages");
                // The null check in the loop condition lets a response with no Messages array
                // produce no message lines.
                for (int i = 0; messages != null && i < messages.size(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    // Sender 1 is labelled as the lawyer, and any other value as the user.
                    sb.append("\n").append(message.getIntValue("Sender") == 1 ? "律师" : "我").append("（")
                            .append(message.getString("CreateTime")).append("）：").append(message.getString("Content"));
                }
                mDetail.setText(sb.toString());
            }
        });
    }

    @Override
    protected void submit() {
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入咨询内容", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The same call serves both modes: for a new consultation mId is empty, so the id slot in
        // the template is blank.
        String params = String.format(RLIapi.LEGAL_SERVICE_SENDMESSAGE_PARAMS, mId, MyConfig.appUserID, 0, content);
        request(RLIapi.HOST_PORT.concat(RLIapi.LEGAL_SERVICE_SENDMESSAGE).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                // The refresh is posted before branching, so the consultation list updates whether
                // the screen closes or stays open.
                EventBus.getDefault().post(new LegalAdviceListRefreshEvent());
                if (TextUtils.isEmpty(mId)) {
                    Toast.makeText(LegalConsultingDetailActivity.this, "咨询已提交", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Clearing the box and reloading puts the sent message into the displayed
                    // thread.
                    mContent.setText("");
                    getDetail();
                }
            }
        });
    }
}
