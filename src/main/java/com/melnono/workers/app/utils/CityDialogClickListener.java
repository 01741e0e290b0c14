/*
 * Click listener for a city-selection dialog. The constructor captures the result callback, the
 * city data, the province, city and area holders, the province list and the dialog. Every click
 * forwards that state, plus the clicked view, to DialogUtils.onCityDialogClick. All fields are
 * final, so the captured references stay fixed for the listener's whole life.
 */
package com.melnono.workers.app.utils;

import android.app.Dialog;
import android.view.View;

import com.melnono.workers.app.entity.CityEntity;
import com.melnono.workers.app.ui.holder.AreaHolder;
import com.melnono.workers.app.ui.holder.CityHolder;
import com.melnono.workers.app.ui.holder.ProvinceHolder;

import java.util.List;

public final class CityDialogClickListener implements View.OnClickListener {
        public final DialogUtils.OnResult result;
        public final CityEntity entity;
        public final ProvinceHolder provinceHolder;
        public final CityHolder cityHolder;
        public final List<CityEntity.ProvinceEntity> list;
        public final AreaHolder areaHolder;
        public final Dialog dialog;

        /**
         * Stores each reference exactly as passed, with no null checks, so any null reaches the
         * click handler unchanged.
         */
        public CityDialogClickListener(DialogUtils.OnResult result,
                                CityEntity entity,
                                ProvinceHolder provinceHolder,
                                CityHolder cityHolder,
                                List<CityEntity.ProvinceEntity> list,
                                AreaHolder areaHolder,
                                Dialog dialog) {
            this.result = result;
            this.entity = entity;
            this.provinceHolder = provinceHolder;
            this.cityHolder = cityHolder;
            this.list = list;
            this.areaHolder = areaHolder;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            // Arguments keep the constructor's order, with the clicked view appended last, so the
            // shared handler can tell which control was tapped.
            DialogUtils.onCityDialogClick(this.result, this.entity, this.provinceHolder, this.cityHolder, this.list, this.areaHolder, this.dialog, view);
        }
    }
