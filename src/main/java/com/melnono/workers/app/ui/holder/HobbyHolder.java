/*
 * Shows each hobby as a checkbox whose checked state is read from, and written back to, the
 * entity's select flag.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.widget.CheckBox;

import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.HobbyEntity;

public class HobbyHolder extends XBaseAdapter<HobbyEntity> {
    public HobbyHolder(Context context) {
        super(context);
    }

    @Override
    public void handleItem(int position, HobbyEntity itemData, ViewHolder viewHolder, boolean b) {

        CheckBox tvTitle = viewHolder.get(R.id.checkbox, CheckBox.class);
        // The listener is attached before setChecked, so when a reused view changes state, the
        // write goes into this item rather than the one bound before.
        tvTitle.setOnCheckedChangeListener((buttonView, isChecked) -> itemData.setSelect(isChecked));
        tvTitle.setText(itemData.getName());
        tvTitle.setChecked(itemData.isSelect());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_hobby;
    }
}
