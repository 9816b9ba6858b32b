/*
 * Builds a bottom sheet entirely in code: a gray vertical container with an optional title, item
 * rows and a cancel row, shown in a full-width Dialog pinned to the bottom of the screen.
 * builder() creates the views and the Dialog, so it must run before setTitle, setCancelable,
 * setCanceledOnTouchOutside, show or dismiss. addSheetItem only records items, and show turns them
 * into rows. Tapping a row calls its listener and closes the sheet; the cancel row only closes it.
 */
package cn.com.torvivex.rlinfoplatform.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作选择框：标题、若干条目、取消。
 * 用法：new ActionSheetDialog(context).builder().setTitle(..).addSheetItem(..).show()
 */
public class ActionSheetDialog {

    private Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private LinearLayout mContent;
    /**
     * Items wait here until show. The list is never cleared, so items added after one show also
     * appear, together with the earlier ones, on the next.
     */
    private List<SheetItem> mSheetItemList = new ArrayList<>();
    /**
     * Cached once so that dp() can convert without reading resources again.
     */
    private float mDensity;

    public ActionSheetDialog(Context context) {
        mContext = context;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));

        // The title stays GONE, taking no space, until setTitle is called.
        mTitle = createText("", Color.parseColor("#8F8F8F"), 13);
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);

        mContent = new LinearLayout(mContext);
        mContent.setOrientation(LinearLayout.VERTICAL);
        root.addView(mContent);

        TextView cancel = createText("取消", Color.BLACK, 18);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8 dp gap lets the gray root background show between the last item and the cancel
        // row.
        params.topMargin = dp(8);
        cancel.setLayoutParams(params);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is assigned later in builder(), but this only runs on a click, after
                // builder has returned.
                mDialog.dismiss();
            }
        });
        root.addView(cancel);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity, zero offsets and MATCH_PARENT width make the sheet span the screen
            // bottom. The transparent window background keeps the default dialog frame from
            // showing around it.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色
     * @param listener 点击回调，which从1开始
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        mSheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt from the list on every show, after old rows are cleared, so repeated
        // shows don't duplicate rows.
        setSheetItems();
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private void setSheetItems() {
        mContent.removeAllViews();
        // The loop runs from 1 to size so that index is the 1-based which passed to the listener.
        // Item i sits at list position i-1.
        for (int i = 1; i <= mSheetItemList.size(); i++) {
            final int index = i;
            final SheetItem sheetItem = mSheetItemList.get(i - 1);
            // A null color falls back to Blue.
            SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
            TextView textView = createText(sheetItem.name, Color.parseColor(color.getName()), 18);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 1 px (not dp) top margin lets the gray root background show as a hairline
            // separator between white rows.
            params.topMargin = 1;
            textView.setLayoutParams(params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                    // The sheet closes after the listener runs, and also when no listener was
                    // given.
                    mDialog.dismiss();
                }
            });
            mContent.addView(textView);
        }
    }

    private TextView createText(String text, int color, int sizeSp) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(sizeSp);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        // Every row, title and cancel included, is centered on white with 12 dp of vertical
        // padding.
        textView.setPadding(0, dp(12), 0, dp(12));
        return textView;
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (value * mDensity + 0.5f);
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant carries a hex color string that setSheetItems parses with
         * Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
