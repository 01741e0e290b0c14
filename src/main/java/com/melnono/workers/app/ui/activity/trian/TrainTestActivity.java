/*
 * Shows a test screen with a progress counter, a list of answer options, and last, next and commit
 * buttons. getData fills the header with a fixed 0/50 label and loads four hard-coded choices into
 * a TrainTestHolder. Of the three buttons, only commit does anything: it opens a result dialog
 * with a fixed value.
 */
package com.melnono.workers.app.ui.activity.trian;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.frame.weigt.XListViewForScrollView;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.TrainTestEntity;
import com.melnono.workers.app.ui.holder.TrainTestHolder;
import com.melnono.workers.app.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainTestActivity extends BaseActivity implements View.OnClickListener {
    private TextView btRight;
    private XListViewForScrollView listItem;
    private Button btnLast;
    private Button btnNext;
    private Button btnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_test;
    }

    @Override
    public void initViews() {
        btRight = findViewById(R.id.bt_right);
        listItem = findViewById(R.id.list_item);
        btnLast = findViewById(R.id.btn_last);
        btnNext = findViewById(R.id.btn_next);
        btnCommit = findViewById(R.id.btn_commit);
        btnLast.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void getData() {
        btRight.setText("0/50");
        btRight.setTextColor(Color.parseColor("#333333"));
        // The text size is given in sp so that it follows the user's font scale.
        btRight.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

       // The holder serves as the list's adapter; setList below supplies the rows it shows.
       TrainTestHolder holder =  new TrainTestHolder(this);
       listItem.setAdapter(holder);

        List<TrainTestEntity> list = new ArrayList<>();
        list.add(new TrainTestEntity("A 口服"));
        list.add(new TrainTestEntity("B 静脉注射"));
        list.add(new TrainTestEntity("C 吸入疗法"));
        list.add(new TrainTestEntity("D 皮下注射"));
        holder.setList(list);
    }

    @Override
    public void onClick(View v) {
        // Clicks on last and next reach this switch but match no case, so they do nothing.
        switch (v.getId()){
            case R.id.btn_commit:
                DialogUtils.showResultDialog(this,"96");
                break;
        }
    }
}
