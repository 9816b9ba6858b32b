/*
 * Builds the form for a new "do work" entry: the type choices arrive from the server as radio
 * buttons, and the typed text is sent along with the chosen type's ID. onCreate lays out the
 * shared detail screen and adds a RadioGroup to the base class's mOptions container, which is
 * filled when the type list arrives. submit validates the input, URL-encodes the text, sends it,
 * then flags the list for reload and closes.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.common.BaseServiceDetailActivity;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 新增我为群众办实事：选择类型、填写内容后提交，成功后列表页重新加载
 */
public class EditDoworkActvity extends BaseServiceDetailActivity {

    private RadioGroup mTypeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        initDetail("我要办事");
        mDetail.setText("请选择类型：");
        // The group starts empty and gets its buttons only when the type request answers, so a
        // submit before that finds nothing checked.
        mTypeGroup = new RadioGroup(this);
        mOptions.addView(mTypeGroup);
        showForm("请输入要办理的事情", "提交");
        request(RLIapi.HOST_PORT.concat(RLIapi.DOWORK_TYPE), new OnData() {
            @Override
            public void onData(JSONObject object) {
                JSONArray types = object.getJSONArray("lstDoWorkType");
                for (int i = 0; i < types.size(); i++) {
                    RadioButton button = new RadioButton(EditDoworkActvity.this);
                    button.setText(types.getJSONObject(i).getString("Name"));
                    // The server ID rides on the tag and is read back in submit; Name is only
                    // displayed.
                    button.setTag(types.getJSONObject(i).getString("ID"));
                    mTypeGroup.addView(button);
                }
            }
        });
    }

    @Override
    protected void submit() {
        String content = mContent.getText().toString().trim();
        // With nothing checked the id is -1 and findViewById returns null. RadioGroup gives each
        // added child a generated id, so a checked button resolves.
        RadioButton type = (RadioButton) mTypeGroup.findViewById(mTypeGroup.getCheckedRadioButtonId());
        if (type == null) {
            Toast.makeText(this, "请选择类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Percent-encodes for the query string, e.g. "a b&c" becomes "a+b%26c". UTF-8 always
            // exists, so the catch is not expected to run; if it did, the raw text would go out.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String params = String.format(RLIapi.DOWORK_SUBMIT_PARAMS, MyConfig.appUserID, content, type.getTag(), "");
        request(RLIapi.HOST_PORT.concat(RLIapi.DOWORK_SUBMIT).concat(params), new OnData() {
            @Override
            public void onData(JSONObject object) {
                Toast.makeText(EditDoworkActvity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                // 返回列表时重新加载
                MyConfig.refresh_tag = true;
                finish();
            }
        });
    }
}
