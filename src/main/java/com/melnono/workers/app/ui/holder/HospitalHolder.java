/*
 * Shows each hospital as a checkbox using the hobby row layout, keeping the box and the entity's
 * select flag in step.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.widget.CheckBox;

import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.HospitalEntity;

public class HospitalHolder extends XBaseAdapter<HospitalEntity> {
    public HospitalHolder(Context context) {
        super(context);
    }

    @Override
    public void handleItem(int position, HospitalEntity itemData, ViewHolder viewHolder, boolean b) {

        CheckBox tvTitle = viewHolder.get(R.id.checkbox, CheckBox.class);
        // Setting the new listener first means setChecked below writes the item's own value back
        // to it, not to the previously bound hospital.
        tvTitle.setOnCheckedChangeListener((buttonView, isChecked) -> itemData.setSelect(isChecked));
        tvTitle.setText(itemData.getHospitalName());
        tvTitle.setChecked(itemData.isSelect());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_hobby;
    }
}
