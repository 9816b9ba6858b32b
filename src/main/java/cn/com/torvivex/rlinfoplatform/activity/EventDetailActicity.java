/*
 * Shows the detail screen of an event, with either a join panel or a score panel. The typeFlag
 * extra chooses the panel: 0 shows join, 1 shows score, and any other value or a missing extra
 * leaves the layout's own visibility. Both check buttons open ParticipatorActivity, passing flag 0
 * for joining and 1 for scores. The join button asks for confirmation in a ConfirmDialog, and
 * confirming changes only this screen's views.
 */
package cn.com.torvivex.rlinfoplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.view.ConfirmDialog;

public class EventDetailActicity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        TextView title_name = (TextView) findViewById(R.id.tv_action_bar_title);
        title_name.setText("认领服务");

        ImageView back_icon = (ImageView) findViewById(R.id.iv_actionbar_left);
        back_icon.setBackgroundResource(R.drawable.return_icon);
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_actionbar_left);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventDetailActicity.this.finish();
            }
        });

        LinearLayout score=(LinearLayout) findViewById(R.id.ll_score);
        LinearLayout join=(LinearLayout) findViewById(R.id.ll_join_btn);
        TextView joinCheckBtn = (TextView) findViewById(R.id.tv_join_checkBtn);
        joinCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EventDetailActicity.this,ParticipatorActivity.class);
                intent.putExtra("flag",0);
                startActivity(intent);
            }
        });
        TextView scoreCheckBtn = (TextView) findViewById(R.id.tv_score_checkBtn);
        scoreCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EventDetailActicity.this,ParticipatorActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });
        // Defaults to -1 when the extra is absent, which matches neither branch below.
        int typeFlag = getIntent().getIntExtra("typeFlag", -1);
       if(typeFlag==0){
           score.setVisibility(View.GONE);
           join.setVisibility(View.VISIBLE);
       }
        else if(typeFlag==1){
            score.setVisibility(View.VISIBLE);
            join.setVisibility(View.GONE);
       }
        // Declared final because the dialog's callbacks, created later, update these two views.
        final TextView hint = (TextView) findViewById(R.id.tv_event_hint);
        final TextView joinBtn = (TextView) findViewById(R.id.tv_submit_event);
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, and each one's callbacks close only that
                // instance.
                final ConfirmDialog confirmDialog=new ConfirmDialog(EventDetailActicity.this,"参加活动","活动举行日期:2016年1月12日，您要参加本次活动吗？","确定","取消");
                confirmDialog.show();
                confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // The confirmed state lives only in these views, so it is gone once the
                        // activity is recreated.
                        hint.setText("您已报名参加本次活动");
                        joinBtn.setVisibility(View.GONE);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });
            }
        });

    }
}
