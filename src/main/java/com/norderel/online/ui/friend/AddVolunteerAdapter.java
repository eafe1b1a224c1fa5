/*
 * Renders one volunteer post per list row for AddVolunteerFragment, reading strings and colors
 * through the fragment's hostActivity. Each row shows the post name with a colored badge, a limit
 * and a joined count, and an apply button whose click goes to an AddVolunteerGroupClickListener
 * for that row's item.
 */
package com.norderel.online.ui.friend;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.base.adapter.ViewHolder;
import com.norderel.online.model.AddVolunteer;

import java.util.List;

class AddVolunteerAdapter extends CommonAdapter<AddVolunteer> {
    final AddVolunteerFragment fragment;

    AddVolunteerAdapter(
            AddVolunteerFragment fragment,
            Context context,
            List<AddVolunteer> datas,
            int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(final ViewHolder helper, final AddVolunteer item, final int position) {
        TextView postType = (TextView) helper.findView(R.id.tv_post_type);
        postType.setText(item.getStrPostName());

        // Purple is the default, so position 0 and every position from 4 up share it; only rows 1
        // to 3 get their own badge and text color.
        int point = R.drawable.point_support_purple;
        int color = R.color.bg_support_purple;
        switch (position) {
            case 1:
                point = R.drawable.point_support_blue;
                color = R.color.bg_support_blue;
                break;
            case 2:
                point = R.drawable.point_support_sharp_blue;
                color = R.color.bg_support_sharp_blue;
                break;
            case 3:
                point = R.drawable.point_support_green;
                color = R.color.bg_support_green;
                break;
        }

        postType.setBackgroundResource(point);
        postType.setTextColor(fragment.hostActivity.getResources().getColor(color));

        // A max count of 0 is shown as the no-limit text rather than as a limit of zero people.
        String people = item.getnMaxCount() == 0
                ? fragment.hostActivity.getString(R.string.no_limit)
                : fragment.hostActivity.getString(R.string.limit_people, String.valueOf(item.getnMaxCount()));
        helper.setText2(R.id.tv_post_name, fragment.hostActivity.getString(R.string.volunteer_group)
                + item.getStrPostName() + "(" + people + ")");
        helper.setText2(R.id.tv_post_description, fragment.hostActivity.getString(R.string.had_people,
                String.valueOf(item.getnHadCount())));

        Button apply = (Button) helper.findView(R.id.bt_apply);
        // A post is full only when it has a nonzero cap that the joined count has reached: max 5
        // with 5 joined disables the button and shows the full text, while max 0 with 10 joined
        // stays enabled.
        boolean isFull = item.getnHadCount() >= item.getnMaxCount() && item.getnMaxCount() != 0;
        apply.setEnabled(!isFull);
        apply.setText(isFull ? R.string.full_ed : R.string.apply);

        // A new listener is made on each bind, so the click acts on the item bound at this
        // position.
        apply.setOnClickListener(new AddVolunteerGroupClickListener(this, item));
    }
}
