/*
 * Backs an upload picture grid with one cell per UploadEntity plus a trailing add cell. getCount
 * reports the list size plus one, and getView draws the cell at index size as the add icon with no
 * delete button. Each earlier cell loads its entity's path and shows a delete button that removes
 * that entry and refreshes the grid. setPath replaces the list and redraws, addPath appends
 * without redrawing, clean empties it, and getPath returns the live list.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.base.frame.weigt.XBaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.UploadEntity;
import com.melnono.workers.app.utils.XImageUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadFileAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May become null through setPath; getCount, getView, addPath and clean check for that, and
     * with a null list the grid shows only the add cell.
     */
    private List<UploadEntity> pathsList = new ArrayList<>();

    public UploadFileAdapter(Context ctx) {
        this.mContext = ctx;
    }

    public void setPath(List<UploadEntity> path) {
        this.pathsList = path;
        notifyDataSetChanged();
    }

    public void addPath(UploadEntity path) {
        if (pathsList == null) {
            pathsList = new ArrayList<>();
        }
        // There is no refresh here, so the new entry appears only after a later
        // notifyDataSetChanged, such as from setPath or a delete.
        pathsList.add(path);

    }

    public List<UploadEntity> getPath() {
        return pathsList;
    }

    /**
     * 清除数据
     */
    public void clean() {
        if (pathsList != null) {
            pathsList.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return pathsList != null ? pathsList.size() + 1 : 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the entity; callers read entities through getPath.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // reuse existing view if possible
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.picture_add_layout, parent, false);
        }

        RoundedImageView iv = XBaseViewHolder.get(v, R.id.item_grida_image);
        ImageView ivDel = XBaseViewHolder.get(v, R.id.iv_del);

        // With three entries, positions 0 to 2 show pictures and position 3 is the add cell.
        if (pathsList == null || position == pathsList.size()) {//最后一张 为+号
            XImageUtils.loadNoCache(mContext, R.mipmap.ic_add_pic, iv);
            ivDel.setVisibility(View.GONE);
        } else {
            UploadEntity uploadEntity = pathsList.get(position);
            if (!TextUtils.isEmpty(uploadEntity.path)) {
                XImageUtils.loadNoCache(mContext, uploadEntity.path, iv);
            } else {
                // An entry with no path shows the add icon but still keeps its delete button.
                XImageUtils.loadNoCache(mContext, R.mipmap.ic_add_pic, iv);
            }
            ivDel.setVisibility(View.VISIBLE);
        }

        if (pathsList != null && position != pathsList.size()) {
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when this cell was bound; the
                    // refresh rebinds every cell, so the cells after it get new listeners with
                    // their shifted positions.
                    pathsList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        return v;
    }


}
