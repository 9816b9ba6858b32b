/*
 * Dialog whose views are created in code inside onCreate: a centered title, a message, and a row
 * of equal-width cancel and confirm buttons, with cancel on the left. The texts are fixed at
 * construction. The listener from setClicklistener is read at click time, so it may be set before
 * or after show. Neither button dismisses the dialog; it stays open unless the listener closes it,
 * and with no listener a click does nothing.
 */
package cn.com.torvivex.rlinfoplatform.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、内容、确认和取消按钮，点击结果交给ClickListenerInterface
 */
public class ConfirmDialog extends Dialog {

    private Context mContext;
    private String mTitle;
    private String mContent;
    private String mConfirmText;
    private String mCancelText;
    private ClickListenerInterface mClickListenerInterface;

    public interface ClickListenerInterface {

        void doConfirm();

        void doCancel();
    }

    public ConfirmDialog(Context context, String title, String content, String confirmText, String cancelText) {
        super(context);
        mContext = context;
        mTitle = title;
        mContent = content;
        mConfirmText = confirmText;
        mCancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView because Android only accepts
        // window features before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = mContext.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, truncated: density 1.33 gives 21.28, which becomes 21.
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The bottom padding is half the others, so the button row sits closer to the dialog's
        // lower edge.
        root.setPadding(padding, padding, padding, padding / 2);

        TextView title = new TextView(mContext);
        title.setText(mTitle);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView content = new TextView(mContext);
        content.setText(mContent);
        content.setTextColor(Color.DKGRAY);
        content.setTextSize(15);
        // The message gets 16 dp above and below, separating it from the title and the buttons.
        content.setPadding(0, padding, 0, padding);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton(mCancelText, Color.GRAY);
        TextView confirm = createButton(mConfirmText, Color.parseColor("#037BFF"));
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);

        setContentView(root);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListenerInterface != null) {
                    mClickListenerInterface.doConfirm();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListenerInterface != null) {
                    mClickListenerInterface.doCancel();
                }
            }
        });
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        // Zero width with weight 1 makes the two buttons split the row evenly, whatever their text
        // length.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Passing null removes the listener, after which both buttons do nothing.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        mClickListenerInterface = clickListenerInterface;
    }
}
