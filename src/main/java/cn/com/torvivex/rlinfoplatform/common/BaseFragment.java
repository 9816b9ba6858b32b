/*
 * Fragment base that keeps a reference to its host activity and ties ButterKnife bindings to the
 * lifetime of the fragment's view.
 */
package cn.com.torvivex.rlinfoplatform.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：onAttach时保存所在的Activity，onViewCreated绑定ButterKnife，onDestroyView解绑
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host to be an Activity; any other Context throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder keeps a later onDestroyView from unbinding a second time, which the
        // binding rejects by throwing.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
