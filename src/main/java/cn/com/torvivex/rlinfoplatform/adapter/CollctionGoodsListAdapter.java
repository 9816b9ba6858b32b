/*
 * Binds one saved goods entry per row of a collection list. For each visible row, convert builds a
 * styled price label and picks text colors and a status label from the item's status. It then sets
 * the title, registers the cancel-collection button and loads the cover image with rounded
 * corners.
 */
package cn.com.torvivex.rlinfoplatform.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import cn.com.torvivex.rlinfoplatform.R;
import cn.com.torvivex.rlinfoplatform.beans.GoodsListBean;
import cn.com.torvivex.rlinfoplatform.utils.ImgLoaderUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CollctionGoodsListAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {

    public CollctionGoodsListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {

        String price = item.getPrice();

        SpannableString ssPrice;
        // Only the exact text "0.00" gets the fixed label instead of a price; a value such as "0"
        // or "0.0" goes through the priced branch.
        if ("0.00".equals(price)) {
            ssPrice = new SpannableString("面议");
        } else {
            String priceAndUnit = "￥" + price + "/" + item.getUnit();
            ssPrice = new SpannableString(priceAndUnit);
            // The range 1 to price.length() + 1 skips the leading currency sign and covers only
            // the price digits. For price "12.50" and unit "kg" the text is "￥12.50/kg", and
            // indices 1 to 6 cover "12.50", which is enlarged 1.4 times and made bold.
            ssPrice.setSpan(new RelativeSizeSpan(1.4f), 1, price.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssPrice.setSpan(new StyleSpan(Typeface.BOLD), 1, price.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }


        int status = item.getStatus();
        if (status == 4 || status == -1) {
            int colorGray = Color.parseColor("#C9CBCE");
            helper.setTextColor(R.id.tv_goodsList_price, colorGray)
                    .setTextColor(R.id.tv_goodsList_title, colorGray)
                    .setVisible(R.id.tv_goodsList_status, true);

            if (status == 4) {
                helper.setText(R.id.tv_goodsList_status, "下架/售空");
            } else if (status == -1) {
                helper.setText(R.id.tv_goodsList_status, "已删除");
            }
        } else {
            // Rows are recycled, so this branch must reset both colors and hide the status label
            // that a row bound with status 4 or -1 may have left.
            int colorRed = Color.parseColor("#F3061C");
            int colorBlack = Color.parseColor("#191D21");
            helper.setTextColor(R.id.tv_goodsList_price, colorRed)
                    .setTextColor(R.id.tv_goodsList_title, colorBlack)
                    .setVisible(R.id.tv_goodsList_status, false);
        }

        // The cancel button is registered as a child click, so its taps go to the adapter's item
        // child click listener, not to this class.
        helper.setText(R.id.tv_goodsList_title, item.getTitle())
                .setText(R.id.tv_goodsList_price, ssPrice)
                .addOnClickListener(R.id.tv_goodsList_cancelCollction);

        ImageView img = helper.getView(R.id.iv_goodsList_img);
        String coverPhotoUrl = item.getCoverPhotoUrl();

        if (!TextUtils.isEmpty(coverPhotoUrl)) {
            ImgLoaderUtils.loadImgWithCorners(mContext, coverPhotoUrl, 5, img);
        }
    }
}
