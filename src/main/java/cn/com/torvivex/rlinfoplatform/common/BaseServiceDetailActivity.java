/*
 * Base for service detail and form pages. initDetail sets the title, looks up the detail text,
 * options area, rating bar, input and submit button, and wires the button to submit. Subclasses
 * override submit and call showForm to reveal the input and button. They use request to fetch
 * JSON, which reaches their OnData callback only when IsSuccess is true.
 */
package cn.com.torvivex.rlinfoplatform.common;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;
import cn.com.torvivex.rlinfoplatform.utils.LogUtils;

/**
 * 服务模块的详情/表单页（布局 activity_service_detail）：详情文字、选项区、评分、输入框和提交按钮
 */
public abstract class BaseServiceDetailActivity extends BaseAppCompatActivity {

    protected TextView mDetail;
    protected LinearLayout mOptions;
    protected RatingBar mRating;
    protected EditText mContent;
    protected TextView mSubmit;

    /**
     * Receives the whole parsed reply, not only ReturnData, so each subclass reads its own fields.
     */
    public interface OnData {
        void onData(JSONObject object);
    }

    /**
     * Call after setContentView with the detail layout, because the lookups and the click wiring
     * depend on those views.
     */
    protected void initDetail(String title) {
        initToolbar(title);
        mDetail = (TextView) findViewById(R.id.tv_service_detail);
        mOptions = (LinearLayout) findViewById(R.id.ll_service_options);
        mRating = (RatingBar) findViewById(R.id.rb_service_rating);
        mContent = (EditText) findViewById(R.id.et_service_content);
        mSubmit = (TextView) findViewById(R.id.tv_service_submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 显示输入框和提交按钮
     */
    protected void showForm(String hint, String button) {
        mContent.setHint(hint);
        mContent.setVisibility(View.VISIBLE);
        mSubmit.setText(button);
        mSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing here; subclasses that show the form override it.
     */
    protected void submit() {
    }

    /**
     * 请求成功时回调整个回复，失败时提示服务器返回的信息
     */
    protected void request(String path, final OnData onData) {
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject object = JSON.parseObject(response);
                // A missing IsSuccess reads as false, so such replies show the Message toast
                // instead of calling back.
                if (object.getBooleanValue("IsSuccess")) {
                    onData.onData(object);
                } else {
                    Toast.makeText(getApplicationContext(), object.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
