/*
 * Lays out categories as ViewPager pages of up to two rows of four tappable cells. createPageView
 * fills the top row from the page's first four entries and, when the whole list holds more than
 * four, the bottom row from the next four. createCategoryView builds each cell with its name, an
 * icon and a CategoryClickListener, turning entries whose isNull is true into invisible
 * placeholders.
 */
package com.norderel.online.ui.dream.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Category;
import com.norderel.online.util.UriUtils;

import java.util.List;

public class HeaderItemAdapter extends PagerAdapter {

    /**
     * Two rows of four; the cell width is derived from it too.
     */
    public static final int ITEMS_PER_PAGE = 8;
    OnCategoryClickListener listener;
    private Context context;
    private List<Category> categories;
    private int screenWidth;
    private LayoutInflater inflater;

    public HeaderItemAdapter(Context context, OnCategoryClickListener listener, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;

        screenWidth = OnLineApp.getScreenWidth();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (categories == null || categories.size() <= 0) {
            return 0;
        }
        // Up to four entries make one page; beyond that the count is size / 8 by integer division,
        // e.g. 16 entries give 2 pages and 12 give 1.
        return categories.size() > 0 && categories.size() <= 4 ? 1 : categories.size() / ITEMS_PER_PAGE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // new category data always shows.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = createPageView(container, position);
        return view;
    }

    public View createPageView(ViewGroup container, int page) {
        PageHolder pageHolder = new PageHolder();
        View root = inflater.inflate(R.layout.item_dream_header, container, false);
        pageHolder.topRow = (LinearLayout) root.findViewById(R.id.ll_top);
        pageHolder.bottomRow = (LinearLayout) root.findViewById(R.id.ll_bottom);

        // Cell width is screenWidth / 8 * 2, e.g. 270 on a 1080 screen, and weight 1 shares any
        // leftover row space among the four cells; one params object serves every cell on the
        // page.
        LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(screenWidth / ITEMS_PER_PAGE * 2, LinearLayout.LayoutParams.MATCH_PARENT);
        categoryParams.weight = 1;
        categoryParams.gravity = Gravity.CENTER_VERTICAL;

        // 第一排
        for (int i = 0; i < 4; i++) {
            // Reads indices page*8 to page*8+3, e.g. 8 to 11 on page 1, so the list must hold
            // every one of them.
            Category item = categories.get(page * ITEMS_PER_PAGE + i);
            View categoryView = createCategoryView(item);
            pageHolder.topRow.addView(categoryView, categoryParams);
        }

        // Tests the whole list, not the page, so only a list of at most four hides the second row.
        if (categories.size() <= 4) {
            pageHolder.bottomRow.setVisibility(View.GONE);
        } else {
            pageHolder.bottomRow.setVisibility(View.VISIBLE);
            // 第二排
            for (int i = 0; i < 4; i++) {
                Category item = categories.get(page * ITEMS_PER_PAGE + i + 4);
                View categoryView = createCategoryView(item);
                pageHolder.bottomRow.addView(categoryView, categoryParams);
            }
        }

        container.addView(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return root;
    }

    private View createCategoryView(Category item) {
        // Inflated without a parent; the size comes from the params passed to addView.
        View root = inflater.inflate(R.layout.item_dream_gv, null);
        if (item.isNull()) {
            // INVISIBLE rather than GONE keeps the cell's slot, so the other cells stay in place.
            root.setVisibility(View.INVISIBLE);
        } else {
            root.setVisibility(View.VISIBLE);
            TextView tv = (TextView) root.findViewById(R.id.tv);
            String name = item.getStrCategoryName();
            tv.setText(name);
            root.setOnClickListener(new CategoryClickListener(this, item));
            SimpleDraweeView sdvIcon = (SimpleDraweeView) root
                    .findViewById(R.id.sdv_icon);
            // Falls back to the launcher icon when the category has no icon
            String iconUrl = TextUtils.isEmpty(item.getStrCategoryIcon())
                    ? UriUtils.getResourceUri(context, R.drawable.ic_launcher) : item.getStrCategoryIcon();
            sdvIcon.setImageURI(Uri.parse(iconUrl));
        }
        return root;
    }

    private class PageHolder {
        LinearLayout topRow;
        LinearLayout bottomRow;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }
}
