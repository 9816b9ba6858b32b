/*
 * Holds one row of the party-member points ranking: its place, the member's name, a head image
 * string and the points. The points are kept as text, not as a number.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 党员积分排行
 */
public class RankingListBean {

    /**
     * Place in the list as an int. A new bean holds 0 until the setter runs.
     */
    private int Ranking;  // 名次

    private String Name;

    private String HeadImg;

    private String Integral;  // 积分

    public RankingListBean() {
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int ranking) {
        Ranking = ranking;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String integral) {
        Integral = integral;
    }
}
