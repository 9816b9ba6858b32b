/*
 * Carries the member-center home page: this month's and today's points, the newest achievement
 * code, today's study and quiz results, two article lists, week, month and year rankings, and
 * contact counts. The ranking lists use the same entry type that RankingListAdapter binds, so each
 * list can be handed straight to that adapter. Nothing here computes values; the class only stores
 * what it is given.
 */
package cn.com.torvivex.rlinfoplatform.beans;

import java.util.List;

/**
 * 党员中心首页
 */
public class MemberIndexBean {

    /**
     * Points are kept as strings, so any arithmetic on them needs parsing first.
     */
    private String MonthIntegral;  // 当月积分

    private String MonthNewestAchievementCode;  // 最新成就：BXDC/CZYH/YDZX/ZDR

    /**
     * The getter is named isLearn and the setter setIsLearn. false is also what an unset field
     * holds, so a missing value reads as not yet studied.
     */
    private boolean IsLearn;  // 今天是否已学习

    private String TodayIntegral;  // 今日积分

    /**
     * Both counts default to 0, so a day with no answers shows 0 right and 0 wrong.
     */
    private int TrueNum;  // 今日答对题数

    private int WrongNum;  // 今日答错题数

    /**
     * These list fields are null until set, not empty, so callers must check them before
     * iterating.
     */
    private List<MemberIndexInfoBean> TwoLearnInfo;  // 两学一做

    private List<MemberIndexInfoBean> BranchInfo;  // 三会一课

    private List<RankingListBean> WeekRankingList;

    private List<RankingListBean> MonthRankingList;

    private List<RankingListBean> YearRankingList;

    private String ContactNum;  // 联系群众数

    private String BindMassesNum;  // 绑定群众数

    public MemberIndexBean() {
    }

    public String getMonthIntegral() {
        return MonthIntegral;
    }

    public void setMonthIntegral(String monthIntegral) {
        MonthIntegral = monthIntegral;
    }

    public String getMonthNewestAchievementCode() {
        return MonthNewestAchievementCode;
    }

    public void setMonthNewestAchievementCode(String monthNewestAchievementCode) {
        MonthNewestAchievementCode = monthNewestAchievementCode;
    }

    public boolean isLearn() {
        return IsLearn;
    }

    public void setIsLearn(boolean isLearn) {
        IsLearn = isLearn;
    }

    public String getTodayIntegral() {
        return TodayIntegral;
    }

    public void setTodayIntegral(String todayIntegral) {
        TodayIntegral = todayIntegral;
    }

    public int getTrueNum() {
        return TrueNum;
    }

    public void setTrueNum(int trueNum) {
        TrueNum = trueNum;
    }

    public int getWrongNum() {
        return WrongNum;
    }

    public void setWrongNum(int wrongNum) {
        WrongNum = wrongNum;
    }

    public List<MemberIndexInfoBean> getTwoLearnInfo() {
        return TwoLearnInfo;
    }

    public void setTwoLearnInfo(List<MemberIndexInfoBean> twoLearnInfo) {
        TwoLearnInfo = twoLearnInfo;
    }

    public List<MemberIndexInfoBean> getBranchInfo() {
        return BranchInfo;
    }

    public void setBranchInfo(List<MemberIndexInfoBean> branchInfo) {
        BranchInfo = branchInfo;
    }

    public List<RankingListBean> getWeekRankingList() {
        return WeekRankingList;
    }

    public void setWeekRankingList(List<RankingListBean> weekRankingList) {
        WeekRankingList = weekRankingList;
    }

    public List<RankingListBean> getMonthRankingList() {
        return MonthRankingList;
    }

    public void setMonthRankingList(List<RankingListBean> monthRankingList) {
        MonthRankingList = monthRankingList;
    }

    public List<RankingListBean> getYearRankingList() {
        return YearRankingList;
    }

    public void setYearRankingList(List<RankingListBean> yearRankingList) {
        YearRankingList = yearRankingList;
    }

    public String getContactNum() {
        return ContactNum;
    }

    public void setContactNum(String contactNum) {
        ContactNum = contactNum;
    }

    public String getBindMassesNum() {
        return BindMassesNum;
    }

    public void setBindMassesNum(String bindMassesNum) {
        BindMassesNum = bindMassesNum;
    }

    /**
     * toString leaves out TrueNum, WrongNum and all five lists, so logs show only the scalar
     * summary.
     */
    @Override
    public String toString() {
        return "MemberIndexBean{" +
                "MonthIntegral='" + MonthIntegral + '\'' +
                ", MonthNewestAchievementCode='" + MonthNewestAchievementCode + '\'' +
                ", IsLearn=" + IsLearn +
                ", TodayIntegral='" + TodayIntegral + '\'' +
                ", ContactNum='" + ContactNum + '\'' +
                ", BindMassesNum='" + BindMassesNum + '\'' +
                '}';
    }

    /**
     * 两学一做 / 三会一课 条目
     */
    public static class MemberIndexInfoBean {

        /**
         * The nested class is declared static, so entries can be built without an enclosing
         * MemberIndexBean. Its fields are public with no accessors.
         */
        public String ID;

        public String Title;

        public String URL;

        public String PublishDate;
    }
}
