/*
 * Reuses the paged info-list screen but sends its request to the green-channel endpoint, with the
 * user ID, current department ID and page number in the parameter template; no info type is sent.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import cn.com.torvivex.rlinfoplatform.app.MyConfig;
import cn.com.torvivex.rlinfoplatform.http.RLIapi;

/**
 * 最新消息（绿色通道）列表
 */
public class GreenChannelFragment extends InfoPublicListFragment {

    @Override
    protected String getPath() {
        String params = String.format(RLIapi.GREEN_CHANNEL_PARAMS, MyConfig.appUserID, MyConfig.currDeptID, mCurPage);
        return RLIapi.HOST_PORT.concat(RLIapi.GREEN_CHANNEL).concat(params);
    }
}
