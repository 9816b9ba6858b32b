package cn.com.torvivex.rlinfoplatform.fragment;

/*
 * Stand-in: the video tab's service (a third-party video platform) is not rebuilt here. This is the
 * plainest fragment that lets the 视频 tab open; it only says that no video is available.
 */

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 视频页签（占位）
 */
public class PolyvVideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无视频");
        return textView;
    }
}
