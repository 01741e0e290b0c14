/*
 * Lists provinces as single-choice rows on top of XBaseAdapter, which supplies the items through
 * getList and a view holder for the city row layout. selectIndex marks the chosen row: handleItem
 * colors that row blue with a trailing icon and resets all others, and a tap moves the selection
 * and redraws the whole list. getSelectName reads the chosen province's name.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.CityEntity;

public class ProvinceHolder extends XBaseAdapter<CityEntity.ProvinceEntity> {
    /**
     * Starts at 0 from the int default, so the first province is selected before any tap;
     * getSelectName treats -1 as no selection and returns null.
     */
    public int selectIndex;

    public ProvinceHolder(Context ctx) {
        super(ctx);
    }

    @Override
    public void handleItem(final int position, CityEntity.ProvinceEntity item, ViewHolder holder, boolean isScrolling) {
        TextView tv = holder.get(R.id.tv_title, TextView.class);
        tv.setText(item.getName());
        if (selectIndex == position) {
            tv.setTextColor(Color.parseColor("#2F5AFF"));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_d, 0);
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        tv.setOnClickListener(view -> {
            // Tapping the row that is already selected does nothing, which avoids a full refresh.
            if (selectIndex != position) {
                selectIndex = position;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_city;
    }

    public String getSelectName() {
        return selectIndex == -1 ? null : getList().get(selectIndex).getName();
    }
}
