/*
 * Shows a centred dialog at 85% of the screen width with four string wheels for year, date, hour
 * and minute, plus an image and a remark field. The constructor inflates the layout, binds the
 * views, and then fills the wheels from the current calendar and the patient type. The close icon
 * dismisses the dialog silently. The confirm and cancel buttons dismiss it and notify the
 * listener, after which the caller reads the chosen strings through the four getters. show() casts
 * the context to Activity, so the dialog must be built with an Activity.
 */
package com.melnono.workers.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.workers.app.R;

import java.util.ArrayList;
import java.util.Calendar;

public class OnUpDialog extends Dialog {

    private Context mContext;
    private View rootView;
    private ImageView mIv;
    private ImageView mIvDel;
    private WheelStringView mOptions1;
    private WheelStringView mOptions2;
    private WheelStringView mOptions3;
    private WheelStringView mOptions4;
    private EditText mEtRemark;
    private TextView mBtCancel;
    private TextView mBtSure;
    private OnClickDataListener onClickDataListener;

    /**
     * tell only picks the image, depending on whether it is empty; patientType decides which hours
     * and minutes are offered.
     */
    public OnUpDialog(Context context, String tell, String patientType) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_up_on, null);
        initView();
        setContentView(rootView);
        // setData runs after initView because it writes into the views that initView binds.
        setData(tell, patientType);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // 获得window窗口的属性
        Display defaultDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 设置窗口宽度为屏幕宽度的85%
        attributes.width = (int) (defaultDisplay.getWidth() * 0.85);
        // 将属性设置给窗口
        window.setAttributes(attributes);
    }

    private void initView() {
        mIv = rootView.findViewById(R.id.iv);
        mIvDel = rootView.findViewById(R.id.iv_del);
        mOptions1 = rootView.findViewById(R.id.options1);
        mOptions2 = rootView.findViewById(R.id.options2);
        mOptions3 = rootView.findViewById(R.id.options3);
        mOptions4 = rootView.findViewById(R.id.options4);
        mEtRemark = rootView.findViewById(R.id.et_remark);
        mBtCancel = rootView.findViewById(R.id.bt_cancel);
        mBtSure = rootView.findViewById(R.id.bt_sure);

        mBtSure.setOnClickListener(v -> {
            dismiss();
            onClickDataListener.onSuccess();
        });

        mBtCancel.setOnClickListener(v -> {
            dismiss();
            onClickDataListener.onDismiss();
        });
    }

    private void setData(String tell, String patientType) {
        if (!TextUtils.isEmpty(tell)) {
            mIv.setImageResource(R.mipmap.ic_qqsh);
        } else {
            mIv.setImageResource(R.mipmap.ic_qqxh);
        }

        // The year and date wheels each get a single item built from today, so only the current
        // day can be chosen; on 5 March the date item is "3月5日", because MONTH is zero-based and
        // has 1 added.
        Calendar date = Calendar.getInstance();
        ArrayList<String> nians = new ArrayList<>();
        nians.add(date.get(Calendar.YEAR) + "年");
        mOptions1.setData(nians);

        ArrayList<String> riqi = new ArrayList<>();
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        int hour = date.get(Calendar.HOUR_OF_DAY);
        int minute = date.get(Calendar.MINUTE);
        riqi.add(month + "月" + date.get(Calendar.DAY_OF_MONTH) + "日");
        mOptions2.setData(riqi);

        ArrayList<String> shijians = new ArrayList<>();
        Log.i("ppp", "setData: " + hour);
        // When patientType is empty, the hour wheel gets an empty list and the minute wheel is
        // never given data.
        if (!TextUtils.isEmpty(patientType)) {
            // Types "2" and "3" offer only the fixed hours 9 and 21, with "00分" as the only
            // minute.
            if (TextUtils.equals(patientType, "2") || TextUtils.equals(patientType, "3")) {
                // 固定时间点
                shijians.add("9时");
                shijians.add("21时");
                ArrayList<String> shijians22 = new ArrayList<>();
                shijians22.add("00分");
                mOptions4.setData(shijians22);
            } else {
                // 从当前小时到23时
                if (hour < 24) {
                    // Other types list every hour from the current one to 23; at 21:xx, 24 - 21 =
                    // 3 items are added (21时, 22时, 23时), and the minute choices are 00 and 30.
                    for (int j = 0; j < 24 - hour; j++) {
                        shijians.add(hour + j + "时");
                    }
                }
                ArrayList<String> shijians22 = new ArrayList<>();
                shijians22.add("00分");
                shijians22.add("30分");
                mOptions4.setData(shijians22);
            }

        }
        mOptions3.setData(shijians);

        mIvDel.setOnClickListener(v -> dismiss());
    }

    /**
     * Each getter returns "" when its wheel has no selection; otherwise it returns the item text
     * with its unit character, such as "时" or "分".
     */
    public String getYear() {
        if (mOptions1.getSelected() == null) {
            return "";
        }
        return mOptions1.getSelected();
    }

    public String getDate() {
        if (mOptions2.getSelected() == null) {
            return "";
        }
        return mOptions2.getSelected();
    }

    public String getHour() {
        if (mOptions3.getSelected() == null) {
            return "";
        }
        return mOptions3.getSelected();
    }

    public String getMinute() {
        if (mOptions4.getSelected() == null) {
            return "";
        }
        return mOptions4.getSelected();
    }


    public void setOnClickDataListener(OnClickDataListener onClickDataListener) {
        this.onClickDataListener = onClickDataListener;
    }

    public interface OnClickDataListener {
        void onDismiss();

        void onSuccess();
    }
}
