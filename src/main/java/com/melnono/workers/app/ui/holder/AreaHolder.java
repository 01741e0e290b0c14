/*
 * Binds area names into a single-choice list: the row at selectIndex is drawn blue (#2F5AFF) with
 * the ic_d icon on its right, and every other row is dark grey with no icon. Tapping a row moves
 * the selection and refreshes the list.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.CityEntity;

public class AreaHolder extends XBaseAdapter<CityEntity.ProvinceEntity.AreaEntity> {
    public AreaHolder(Context context) {
        super(context);
    }

    /**
     * Position of the highlighted row. As an int field it starts at 0, so the first area shows as
     * chosen until the user taps another row.
     */
    public int selectIndex;

    @Override
    public void handleItem(int position, CityEntity.ProvinceEntity.AreaEntity itemData, ViewHolder viewHolder, boolean b) {
        TextView tvName = viewHolder.get(R.id.tv_title, TextView.class);
        tvName.setText(itemData.getName());
        if (selectIndex == position) {
            tvName.setTextColor(Color.parseColor("#2F5AFF"));
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_d, 0);
        } else {
            tvName.setTextColor(Color.parseColor("#333333"));
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        tvName.setOnClickListener(v -> {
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
}
