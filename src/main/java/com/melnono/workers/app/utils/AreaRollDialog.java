/*
 * Shows a bottom-anchored, full-width dialog with two linked area wheels and fills them from a
 * city-list HTTP endpoint. Each show() loads the list requested without a cityId into the first
 * wheel, then loads the children of its first entry into the second wheel. When a selection on the
 * first wheel ends, the second wheel is cleared and refilled with the children of the chosen
 * entry. The confirm and cancel buttons dismiss the dialog and notify the listener, after which
 * callers read the choices through getAreaProv1 and getAreaProv2.
 */
package com.melnono.workers.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.AreaEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;

import java.util.ArrayList;
import java.util.List;

public class AreaRollDialog extends Dialog {

    private final Activity mContext;
    private final View rootView;
    private TextView btSure;
    private TextView btCancel;
    /**
     * Set true only when the first request returned a non-empty list; it gates the follow-up
     * request for the second wheel.
     */
    private boolean isFirst;

    protected WheelCityView mWheelView;
    protected WheelCityView mWheelView2;

    private OnClickDataListener onClickDataListener;

    public AreaRollDialog(Activity context) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_area_roll, null);
        initView();
        setContentView(rootView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // The window is resized after super.show(): it is pinned to the bottom and given the
        // display width in pixels, with the height left unchanged.
        window.setGravity(Gravity.BOTTOM);
        // 获得window窗口的属性
        Display defaultDisplay = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 设置窗口宽度为充满全屏
        attributes.width = defaultDisplay.getWidth();
        // 将属性设置给窗口
        window.setAttributes(attributes);

        // An empty id adds no cityId parameter, which is the request used to fill the first wheel.
        getData("", new OnResult() {

            @Override
            public void onSuccess(ArrayList<AreaEntity> areas) {
                if (null != areas && areas.size() > 0) {
                    isFirst = true;
                    mWheelView.refreshData(areas);
                } else {
                    isFirst = false;
                }
                if (isFirst) {
                    // This request is chained inside the first callback so it starts only after
                    // the first list is known; it uses the first entry's id, so an id of 11 is
                    // sent as cityId "11".
                    getData(areas.get(0).getId() + "", new OnResult() {
                        @Override
                        public void onSuccess(ArrayList<AreaEntity> subAreas) {
                            if (null != subAreas && subAreas.size() > 0) {
                                mWheelView2.refreshData(subAreas);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns an empty AreaEntity rather than null when nothing is selected, so callers can read
     * fields without a null check.
     */
    public AreaEntity getAreaProv1() {
        if (mWheelView.getAreaProv() == null) {
            return new AreaEntity();
        }
        return mWheelView.getAreaProv();
    }

    public AreaEntity getAreaProv2() {
        if (mWheelView2.getAreaProv() == null) {
            return new AreaEntity();
        }
        return mWheelView2.getAreaProv();
    }

    private void initView() {
        mWheelView = rootView.findViewById(R.id.mWheelView);
        mWheelView2 = rootView.findViewById(R.id.mWheelView2);
        btSure = rootView.findViewById(R.id.bt_sure);
        btCancel = rootView.findViewById(R.id.bt_cancel);

        mWheelView.setOnSelectListener(new WheelCityView.OnSelectListener() {

            @Override
            public void endSelect(int id, AreaEntity areaProvEntity) {
                // The second wheel is emptied at once so the previous entry's sub-areas cannot be
                // picked while the new request is pending.
                mWheelView2.refreshData(new ArrayList<>());

                getData(areaProvEntity.getId() + "", new OnResult() {
                    @Override
                    public void onSuccess(ArrayList<AreaEntity> subAreas) {
                        // The identity check drops replies for an entry that is no longer
                        // selected: if the user stops on A and then on B, and A's reply arrives
                        // last, it is ignored.
                        if (null != subAreas && subAreas.size() > 0 && areaProvEntity == mWheelView.getAreaProv()) {
                            mWheelView2.refreshData(subAreas);
                        }
                    }
                });

            }

            @Override
            public void selecting(int id, final AreaEntity areaProvEntity) {

            }
        });
        // The dialog is dismissed before the listener is told; setOnClickDataListener must have
        // been called first, because the listener is used without a null check.
        btSure.setOnClickListener(v -> {
            dismiss();
            onClickDataListener.onSuccess();
        });
        btCancel.setOnClickListener(v -> {
            dismiss();
            onClickDataListener.onDismiss();
        });
    }


    /**
     * Sends a GET request and parses the body with Gson into ResultData<List<AreaEntity>>.
     * onResult runs only when the code is 0 and the data is non-null; failed requests and other
     * codes produce no callback, so the wheels keep their current contents.
     */
    private void getData(String pid, final OnResult onResult) {

        final HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(pid)) {

            params.put("cityId", pid);
        }
        HttpUtils.get(mContext, "https://api.example/app/manager/getCityList", params, null, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<List<AreaEntity>> resultData = new Gson().fromJson(result, new TypeToken<ResultData<List<AreaEntity>>>() {
                }.getType());

                if (resultData.getCode() == 0 && null != resultData.getData()) {
                    // The cast relies on Gson building an ArrayList for a List-typed field.
                    ArrayList<AreaEntity> areas = (ArrayList<AreaEntity>) resultData.getData();
                    onResult.onSuccess(areas);
                }

            }

            @Override
            public void onFailed(int netCode, String failedMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    public interface OnResult {
        void onSuccess(ArrayList<AreaEntity> areas);
    }

    public void setOnClickDataListener(OnClickDataListener onClickDataListener) {
        this.onClickDataListener = onClickDataListener;
    }

    /**
     * Neither callback carries data; on onSuccess the caller reads the selections through
     * getAreaProv1 and getAreaProv2.
     */
    public interface OnClickDataListener {
        void onDismiss();

        void onSuccess();
    }
}
