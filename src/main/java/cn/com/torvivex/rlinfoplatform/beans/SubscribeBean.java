/*
 * Records which of four local information columns the user has subscribed to: government, party,
 * village and finance affairs. Each flag is a plain boolean, so a bean made with the no-argument
 * constructor starts with every column unsubscribed until the setters or the four-argument
 * constructor set them.
 */
package cn.com.torvivex.rlinfoplatform.beans;

/**
 * 我要知道 本地订阅的栏目
 */
public class SubscribeBean {

    private boolean DistrictSelect;  // 政务

    private boolean SocietySelect;  // 党务

    private boolean VillageSelect;  // 村务

    private boolean WealthSelect;  // 财务

    public SubscribeBean() {
    }

    /**
     * Arguments follow the field order: district, society, village, wealth. Swapping two of them
     * subscribes the wrong column without any error.
     */
    public SubscribeBean(boolean districtSelect, boolean societySelect, boolean villageSelect, boolean wealthSelect) {
        DistrictSelect = districtSelect;
        SocietySelect = societySelect;
        VillageSelect = villageSelect;
        WealthSelect = wealthSelect;
    }

    public boolean isDistrictSelect() {
        return DistrictSelect;
    }

    public void setDistrictSelect(boolean districtSelect) {
        DistrictSelect = districtSelect;
    }

    public boolean isSocietySelect() {
        return SocietySelect;
    }

    public void setSocietySelect(boolean societySelect) {
        SocietySelect = societySelect;
    }

    public boolean isVillageSelect() {
        return VillageSelect;
    }

    public void setVillageSelect(boolean villageSelect) {
        VillageSelect = villageSelect;
    }

    public boolean isWealthSelect() {
        return WealthSelect;
    }

    public void setWealthSelect(boolean wealthSelect) {
        WealthSelect = wealthSelect;
    }
}
