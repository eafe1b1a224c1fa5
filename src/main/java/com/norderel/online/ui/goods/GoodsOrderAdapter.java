/*
 * Binds each Order to a list row by filling in the buyer's avatar, name, order number, creation
 * time relative to now and the total price, then showing only the first Goods of the order. The
 * goods views are cleared when the order has none. The owning SellOrderFragment supplies the
 * context used to load the avatar.
 */
package com.norderel.online.ui.goods;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Order;
import com.norderel.online.util.CommonStrings;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;

import java.util.List;

class GoodsOrderAdapter extends CommonAdapter<Order> {

    /**
     * Set once in the constructor; only its context is read, for loading the avatar image.
     */
    final SellOrderFragment fragment;

    GoodsOrderAdapter(SellOrderFragment fragment, Context context, List<Order> list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = fragment;
    }

    /**
     * Every view in the row is written on each call, and the goods views are blanked in the else
     * branch, so a holder filled earlier for another order keeps none of that order's values.
     */
    @Override
    public void convert(ViewHolder holder, final Order item, int position) {
        // 加载头像
        ImageViewUtils.loadImageWithPlaceholder(fragment.context, (SimpleDraweeView) holder.findView(R.id.sdv_avatar), item.getStrAvatar(),
                DimensionCache.getDp22_5(), DimensionCache.getDp22_5());

        // 姓名
        holder.setText2(R.id.tv_name, item.getStrRealName());

        // 订单号
        holder.setText2(R.id.tv_order, item.getStrOrderNum());

        // 时间
        holder.setText2(R.id.tv_time, DateFormatter.formatRelativeToNow(item.getnCreateTime()));

        // 此订单的总费用
        holder.setText2(R.id.tv_total_pay, CommonStrings.getRmbIcon() + item.getStrPrice());

        // 商品列表不为空才继续加载数据,只显示第一个商品
        if (item.getGoodsList() != null && item.getGoodsList().size() >= 1) {
            // This runs only when the list holds at least one item. For a null or empty list the
            // goods views are cleared below.
            Goods goods = item.getGoodsList().get(0);
            // 加载图片
            ImageViewUtils.loadImage((SimpleDraweeView) holder.findView(R.id.sdv_pic), goods.getStrTitlePage(),
                    DimensionCache.getDp85(), DimensionCache.getDp57_5());

            // 商品的标题
            holder.setText2(R.id.tv_goods_title, goods.getStrGoodsName());

            // 此商品的数量
            holder.setText2(R.id.tv_goods_num, "X" + goods.getnNumber());

            // 此商品的价格
            holder.setText2(R.id.tv_goods_price, CommonStrings.getRmbIcon() + goods.getStrPrice());
        } else {
            ((SimpleDraweeView) holder.findView(R.id.sdv_pic)).setController(null);
            // Passing a null controller drops whatever image the picture view showed before, and
            // the three texts are set to empty strings rather than left unchanged.
            holder.setText2(R.id.tv_goods_title, "");
            holder.setText2(R.id.tv_goods_num, "");
            holder.setText2(R.id.tv_goods_price, "");
        }

    }
}
