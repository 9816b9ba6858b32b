/*
 * Holds one lawyer work-record entry with the same four public string fields as the plan entry,
 * and toString prints them unquoted.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 律师工作记录
 */
public class WorkRecordInfo {

    public String ID;

    public String WorkContent;

    public String PlanWorkTime;

    public String WorkPlace;

    @Override
    public String toString() {
        return "WorkRecordInfo{" +
                "ID=" + ID +
                ", WorkContent=" + WorkContent +
                ", PlanWorkTime=" + PlanWorkTime +
                ", WorkPlace=" + WorkPlace +
                '}';
    }
}
