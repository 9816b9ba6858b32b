/*
 * Shows a fixed menu of eight entries, each a LinearLayout from fragment_claim, and opens
 * EventDetailActicity when one is tapped. onCreateView makes this fragment the click listener for
 * all eight. onClick then sets the typeFlag extra by entry: 0 for the first three and 1 for the
 * other five.
 */
package cn.com.torvivex.rlinfoplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.activity.EventDetailActicity;

public class ClaimFragment extends Fragment implements View.OnClickListener {

    /**
     * Rebuilt on every click and holds only the most recent detail intent.
     */
    private Intent intent;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_claim, null);
        //获取整个分类事件的主布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_claim_content);
        //获取子项布局
        LinearLayout linear_layout1 = (LinearLayout)view.findViewById(R.id.ll_claim_1);
        // All eight entries share this fragment as their listener, so onClick tells them apart by
        // view ID.
        linear_layout1.setOnClickListener(this);
        LinearLayout linear_layout2 = (LinearLayout)view.findViewById(R.id.ll_claim_2);
        linear_layout2.setOnClickListener(this);
        LinearLayout linear_layout3 = (LinearLayout)view.findViewById(R.id.ll_claim_3);
        linear_layout3.setOnClickListener(this);

        // Entries 4 to 6 and 7 to 8 are grouped separately here, but all five send the same
        // typeFlag of 1.
        LinearLayout linear_layout4 = (LinearLayout)view.findViewById(R.id.ll_claim_4);
        linear_layout4.setOnClickListener(this);
        LinearLayout linear_layout5 = (LinearLayout)view.findViewById(R.id.ll_claim_5);
        linear_layout5.setOnClickListener(this);
        LinearLayout linear_layout6 = (LinearLayout)view.findViewById(R.id.ll_claim_6);
        linear_layout6.setOnClickListener(this);

        LinearLayout linear_layout7 = (LinearLayout)view.findViewById(R.id.ll_claim_7);
        linear_layout7.setOnClickListener(this);
        LinearLayout linear_layout8 = (LinearLayout)view.findViewById(R.id.ll_claim_8);
        linear_layout8.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the eight entry IDs are handled; a click from any other view matches no case and
        // does nothing.
        switch (v.getId()){
            // Entries 1 to 3 open the detail screen with typeFlag 0. No extra identifies which
            // entry was tapped, so the three launch identical intents.
            case R.id.ll_claim_1:
                //查看详细事件信息
                intent = new Intent(getActivity(), EventDetailActicity.class);
                intent.putExtra("typeFlag",0);
                startActivity(intent);
                break;

            case R.id.ll_claim_2:
                //查看详细事件信息
                intent = new Intent(getActivity(), EventDetailActicity.class);
                intent.putExtra("typeFlag",0);
                startActivity(intent);
                break;

            case R.id.ll_claim_3:
                //查看详细事件信息
                intent = new Intent(getActivity(), EventDetailActicity.class);
                intent.putExtra("typeFlag",0);
                startActivity(intent);
                break;
            // Entries 4 to 8 send typeFlag 1 and likewise launch identical intents, with nothing
            // to tell the five apart.
            case R.id.ll_claim_4:
                //查看详细事件信息
                intent = new Intent(getActivity(), EventDetailActicity.class);
                intent.putExtra("typeFlag",1);
                startActivity(intent);
                break;

            case R.id.ll_claim_5:
                //查看详细事件信息
                intent = new Intent(getActivity(), EventDetailActicity.class);
                intent.putExtra("typeFlag",1);
                startActivity(intent);
                break;

            case R.id.ll_claim_6:
                //查看详细事件信息
                intent = new Intent(getActivity(), EventDetailActicity.class);
                intent.putExtra("typeFlag",1);
                startActivity(intent);
                break;

            case R.id.ll_claim_7:
                //查看详细事件信息
                intent = new Intent(getActivity(), EventDetailActicity.class);
                intent.putExtra("typeFlag",1);
                startActivity(intent);
                break;

            case R.id.ll_claim_8:
                //查看详细事件信息
                intent = new Intent(getActivity(), EventDetailActicity.class);
                intent.putExtra("typeFlag",1);
                startActivity(intent);
                break;

        }

    }
}
