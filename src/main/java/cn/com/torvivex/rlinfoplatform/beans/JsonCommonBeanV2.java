/*
 * The same wrapper, except that ReturnData is a parsed JSON object. toString prints it unquoted,
 * since JSONObject prints its own JSON text.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import com.alibaba.fastjson.JSONObject;

/**
 * 通用返回结构：{IsSuccess, Message, ReturnData}，ReturnData为JSON对象
 */
public class JsonCommonBeanV2 {

    public boolean IsSuccess;

    public String Message;

    public JSONObject ReturnData;

    @Override
    public String toString() {
        return "JsonCommonBeanV2{" +
                "IsSuccess=" + IsSuccess +
                ", Message='" + Message + '\'' +
                ", ReturnData=" + ReturnData +
                '}';
    }
}
