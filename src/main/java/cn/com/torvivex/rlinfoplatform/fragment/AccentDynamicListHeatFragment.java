/*
 * Subclass of AccentDynamicListFragment whose only change is calling setOrderType(1) in an
 * instance initializer, before any lifecycle method runs.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import cn.com.torvivex.rlinfoplatform.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_accent_dynamic)
public class AccentDynamicListHeatFragment extends AccentDynamicListFragment {
    private int mOrderType = 1;

    {
        setOrderType(mOrderType);
    }
}
