/*
 * Grid adapter for one folder's picture paths, plus the static selection shared by the whole
 * selector. selectedPics is one static list that GridItemSelectListener toggles, the activity and
 * preview read, and onBackPressed clears, so it outlives any single adapter. Each bound cell gets
 * a quarter-screen-width square, a thumbnail loaded at that size, a select icon drawn from the
 * list and a fresh select listener.
 */
package com.norderel.online.util.picselector;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.ListUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.picselector.adapter.BaseListAdapter;
import com.norderel.online.util.picselector.adapter.ViewHolder;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class PicGridAdapter extends BaseListAdapter<String> {

    /**
     * Insertion order is tap order, and PicCompressTask writes its results in this order.
     */
    public static List<String> selectedPics = new LinkedList<String>();
    private int itemSize;
    PicSelectorActivity activity;

    public PicGridAdapter(PicSelectorActivity context, List<String> data, int layoutId) {
        super(context, data, layoutId);
        activity = context;
        // Four cells per row; for example, a 1080 px screen gives 270 px squares.
        itemSize = OnLineApp.getScreenWidth() / 4;
    }

    @Override
    public void bindItem(int index, ViewHolder holder, String item) {
        //获取子控件
        ImageView selectView = (ImageView) holder.getView(R.id.id_item_select);
        ImageViewUtils.setViewSize(holder.getView(R.id.rl_image), itemSize,itemSize);

        //调整图片
        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.sdv_pic_selector);
        ImageViewUtils.loadFile(imageView, new File(item), itemSize, itemSize);
        updateSelectIcon(item, selectView);
        //设置选择图标的点击事件监听
        selectView.setOnClickListener(new GridItemSelectListener
                (PicGridAdapter.this, item, selectView));
    }

    void updateSelectIcon(String picPath, ImageView icon) {
        icon.setImageResource(
                selectedPics.contains(picPath) ? R.drawable.pic_selector_yes : R.drawable.pic_selector_no);
    }

    /**
     * Removes the path if present and adds it otherwise, so a path never appears twice; null or
     * empty paths are ignored.
     */
    public static void toggleSelected(String picPath) {
        if (selectedPics == null || TextUtils.isEmpty(picPath)) {
            return;
        }
        if (selectedPics.contains(picPath)) {
            selectedPics.remove(picPath);
        } else {
            selectedPics.add(picPath);
        }
    }

    public static boolean isSelected(String picPath) {
        return !ListUtil.isListEmpty(selectedPics) && selectedPics.contains(picPath);
    }


    public static void updateCompleteButton(Context c, Button rightBtn) {
        if (selectedPics == null || rightBtn == null) {
            return;
        }
        int count = selectedPics.size();
        SharedPreferences preferences = c.getSharedPreferences("lg", Context.MODE_PRIVATE);
        int savedCount = preferences.getInt("tp", 0);
        // Only a positive count stored under "tp" in the "lg" preferences is added; for example, 3
        // selected with 4 saved shows 7.
        if (savedCount > 0) {
            count = selectedPics.size() + savedCount;
        }
        StringBuilder sb = new StringBuilder(c.getString(R.string.complete));
        // A count of zero shows the plain label without brackets.
        if (count != 0) {
            sb.append(" (").append(count).append(")");
        }
        rightBtn.setText(sb.toString());
        // Over 9 this only warns and the button keeps the text; onPublish enforces the limit.
        if (count > 9) {
            ToastUtils.showToast("一次最多发布9张图片！");
        }
    }
}
