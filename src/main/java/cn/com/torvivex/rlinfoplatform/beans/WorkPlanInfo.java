/*
 * Holds one lawyer work-plan entry as four public string fields (ID, content, planned time,
 * place), and toString prints them unquoted.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 律师工作计划
 */
public class WorkPlanInfo {

    public String ID;

    public String WorkContent;

    public String PlanWorkTime;

    public String WorkPlace;

    @Override
    public String toString() {
        return "WorkPlanInfo{" +
                "ID=" + ID +
                ", WorkContent=" + WorkContent +
                ", PlanWorkTime=" + PlanWorkTime +
                ", WorkPlace=" + WorkPlace +
                '}';
    }
}
