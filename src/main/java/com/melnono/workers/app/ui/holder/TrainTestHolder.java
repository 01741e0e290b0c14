/*
 * Shows each test option as a checkbox whose checked state mirrors the item's select flag, so
 * selections are kept in the TrainTestEntity objects and survive view recycling.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.widget.CheckBox;

import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.TrainTestEntity;

public class TrainTestHolder extends XBaseAdapter<TrainTestEntity> {

    public TrainTestHolder(Context ctx) {
        super(ctx);
    }

    @Override
    public void handleItem(final int position, TrainTestEntity item, ViewHolder holder, boolean isScrolling) {
        CheckBox checkBox = holder.get(R.id.checkbox, CheckBox.class);
        checkBox.setText(item.getTitle());
        // The old listener is cleared first because the view may come from another row; otherwise
        // setChecked would fire it and write this state into that other item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelect());
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            item.setSelect(b);
        });

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_train_test;
    }
}
