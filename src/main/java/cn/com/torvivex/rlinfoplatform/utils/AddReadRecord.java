/*
 * Sends read-tracking requests asynchronously through HttpRequestUtils, to URLs formed by
 * appending formatted parameters to the host and the endpoint. addRecord only logs the reply.
 * addReadIntegral parses its reply as JsonCommonBean and broadcasts the returned monthly score
 * over the default EventBus, so any subscriber can refresh. Failures go to RequestCallback's
 * shared onError handling.
 */
package cn.com.torvivex.rlinfoplatform.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.beans.JsonCommonBean;
import cn.com.torvivex.rlinfoplatform.eventbus.PartyMemberEvent;
import cn.com.torvivex.rlinfoplatform.http.HttpRequestUtils;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;
import cn.com.torvivex.rlinfoplatform.http.RequestCallback;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读记录与党员学习阅读加分
 */
public class AddReadRecord {

    /**
     * 添加阅读记录
     *
     * @param id     信息id
     * @param module 模块编码，如 "2-1" 投票、"2-2" 通知、"3-1" 党员学习
     */
    public static void addRecord(Context context, String id, String module) {
        // The user id is read from the global MyConfig.appUserID at call time, not from a
        // parameter, so whatever it holds then is what gets sent.
        String params = String.format(RLIapi.ALL_READ_RECORD_PARAMS, MyConfig.appUserID, id, module);
        String path = RLIapi.HOST_PORT.concat(RLIapi.ALL_READ_RECORD).concat(params);
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("addRecord response =" + response);
            }
        });
    }

    /**
     * 党员学习全篇阅读加分，成功后把返回的本月积分以PartyMemberEvent(1004)发出
     */
    public static void addReadIntegral(String infoID, String appUserID) {
        // Argument order follows ALL_READ_INTEGRAL_PARAMS: info id first, then user id. This is
        // the reverse of addRecord's user-then-info order.
        String params = String.format(RLIapi.ALL_READ_INTEGRAL_PARAMS, infoID, appUserID);
        String path = RLIapi.HOST_PORT.concat(RLIapi.ALL_READ_INTEGRAL).concat(params);
        LogUtils.logi("path =" + path);
        HttpRequestUtils.okHttpUtilsRequest(path, new RequestCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.logi("addReadIntegral response =" + response);
                JsonCommonBean jsonCommonBean = JSON.parseObject(response, JsonCommonBean.class);
                // Nothing is posted when parsing yields null, when the server reports failure, or
                // when ReturnData is null or empty. Subscribers therefore only ever receive a
                // non-empty score string.
                if (jsonCommonBean != null && jsonCommonBean.IsSuccess
                        && !TextUtils.isEmpty(jsonCommonBean.ReturnData)) {
                    EventBus.getDefault().post(new PartyMemberEvent(PartyMemberEvent.UPDATE_MONTH_INTEGRAL,
                            jsonCommonBean.ReturnData));
                }
            }
        });
    }
}
