/*
 * Holds the common response wrapper in public fields. IsSuccess defaults to false, and toString
 * quotes Message and ReturnData for logging.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 通用返回结构：{IsSuccess, Message, ReturnData}，ReturnData为字符串（对象或数组时为其JSON文本）
 */
public class JsonCommonBean {

    public boolean IsSuccess;

    public String Message;

    public String ReturnData;

    @Override
    public String toString() {
        return "JsonCommonBean{" +
                "IsSuccess=" + IsSuccess +
                ", Message='" + Message + '\'' +
                ", ReturnData='" + ReturnData + '\'' +
                '}';
    }
}
