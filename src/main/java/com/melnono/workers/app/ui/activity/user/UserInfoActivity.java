/*
 * Profile screen for a nurse. getData posts one request, takes the user object and the hospital
 * list out of the reply, and fills the TextViews and the head image. Several raw values are mapped
 * to display text (home flag, level, order status, nurse type), and missing scores get a fixed
 * fallback. The edit button opens UpdateUserInfoActivity with request code 149, and
 * onActivityResult reruns getData only when that screen returns RESULT_OK, so the profile
 * refreshes after an edit.
 */
package com.melnono.workers.app.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.frame.utils.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.NurseInfoEntity;
import com.melnono.workers.app.entity.NurseInfoNewEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.utils.DialogUtils;
import com.melnono.workers.app.utils.StrUtils;
import com.melnono.workers.app.utils.XImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bt_back;
    private TextView tvEdit;
    private TextView tvPhone;
    private RoundedImageView ivHead;
    private TextView tvUserName;
    private TextView tvArea;
    private TextView tvInfo;
    private TextView tvSex;
    private TextView tvFwpf;
    private TextView tvJineng;
    private TextView tvFwNum;
    private TextView tvScfx;
    private TextView tvIdcard;
    private TextView tvAddress;
    private TextView tvJzAddres;
    private TextView tvSzArea;
    private TextView tvJinyan;
    private TextView tvIsJujia;
    private TextView tvJjLxr;
    private TextView tvJjlxrTell;
    private TextView tvRemark;
    private TextView tvMinZu;
    private TextView tvHospital;
    private TextView tvStatus;
    private TextView tvHgShenFen;
    private TextView tvLvl;

    /**
     * Holds the last user object received. It is replaced on each successful load and stays null
     * until then, or when the reply carries no user.
     */
    private NurseInfoEntity data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews() {
        bt_back = findViewById(R.id.bt_back);
        bt_back.setOnClickListener(this);
        tvEdit = findViewById(R.id.bt_edit);
        tvEdit.setOnClickListener(this);
        tvPhone = findViewById(R.id.tv_phone);
        ivHead = findViewById(R.id.iv_head);
        tvUserName = findViewById(R.id.tv_user_name);
        tvArea = findViewById(R.id.tv_area);
        tvInfo = findViewById(R.id.tv_info);
        tvSex = findViewById(R.id.tv_sex);
        tvFwpf = findViewById(R.id.tv_fwpf);
        tvJineng = findViewById(R.id.tv_jineng);
        tvFwNum = findViewById(R.id.tv_fw_num);
        tvScfx = findViewById(R.id.tv_scfx);
        tvIdcard = findViewById(R.id.tv_idcard);
        tvAddress = findViewById(R.id.tv_address);
        tvJzAddres = findViewById(R.id.tv_jz_addres);
        tvSzArea = findViewById(R.id.tv_sz_area);
        tvJinyan = findViewById(R.id.tv_jinyan);
        tvIsJujia = findViewById(R.id.tv_is_jujia);
        tvJjLxr = findViewById(R.id.tv_jj_lxr);
        tvJjlxrTell = findViewById(R.id.tv_jjlxr_tell);
        tvRemark = findViewById(R.id.tv_remark);
        tvMinZu = findViewById(R.id.tv_minzu);
        tvHospital = findViewById(R.id.tv_hospital);
        tvStatus = findViewById(R.id.tv_status);
        tvHgShenFen = findViewById(R.id.tv_hg_shenfen);
        tvLvl = findViewById(R.id.tv_lvl);
    }

    /**
     * Sent with empty params and a load dialog showing the reading text. onFailed is empty, so a
     * failed load leaves the views as they were.
     */
    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        HttpUtils.post(this, "https://nursing-app.example/app/order/getInfo", params,
                DialogUtils.showLoadDialog(this, getString(R.string.reading)),
                new HttpResponseCallBack() {
                    @Override
                    public void onFailed(int code, String failedMsg) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        ResultData<NurseInfoNewEntity> mData = new Gson()
                                .fromJson(result,
                                        new TypeToken<ResultData<NurseInfoNewEntity>>() {
                                        }.getType());
                        // Views are filled only when code is 0 and the data object is present;
                        // otherwise nothing on screen changes.
                        if (mData.getCode() == 0 && mData.getData() != null) {
                            data = mData.getData().getUser();
                            if (data != null) {
                                tvUserName.setText(data.getName());
                                tvPhone.setText(data.getPhone());
                                tvArea.setText(data.getCity());
                                //头像
                                XImageUtils.load(UserInfoActivity.this, data.getImage(), ivHead, R.mipmap.ic_head);
                                tvSex.setText(data.getGender());
                                //擅长分析
                                tvScfx.setText(data.getGoodAt());
                                tvAddress.setText(data.getPermanentAddress());
                                tvJzAddres.setText(data.getResidentialAddress());
                                // Province and city are concatenated with no separator between
                                // them.
                                tvSzArea.setText(data.getProvince() + data.getCity());
                                // A home value of exactly "0" shows 是, and any other value,
                                // including null, shows 否.
                                if (TextUtils.equals("0", data.getHome())) {
                                    tvIsJujia.setText("是");
                                } else {
                                    tvIsJujia.setText("否");
                                }

                                // Levels "1", "2" and "3" each set a gradient background and a
                                // title. An empty or other value leaves tvLvl untouched, so after
                                // a reload it can keep the look of the previously loaded level.
                                if(!TextUtils.isEmpty(data.getLvl())){
                                    if(TextUtils.equals("1", data.getLvl())){
                                        tvLvl.setBackgroundResource(R.drawable.bg_green_grad);
                                        tvLvl.setText("初级护工");
                                    }else if(TextUtils.equals("2", data.getLvl())){
                                        tvLvl.setBackgroundResource(R.drawable.bg_orange_grad);
                                        tvLvl.setText("中级护工");
                                    }else if(TextUtils.equals("3", data.getLvl())){
                                        tvLvl.setBackgroundResource(R.drawable.bg_blue_grad);
                                        tvLvl.setText("高级护工");
                                    }
                                }



                                tvJjLxr.setText(data.getEmergencyContact());
                                tvJjlxrTell.setText(data.getEmergencyContactPhone());

                                // tvInfo is cleared first so that a reload does not append to old
                                // text, then built from nation, age and years. With nation 汉, age
                                // 35 and year 5 it reads "汉 | 35岁  |  5年经验". If nation is empty,
                                // the line begins with the separator.
                                tvInfo.setText("");
                                if (!TextUtils.isEmpty(data.getNation())) {
                                    tvInfo.append(data.getNation());
                                }
                                if (!TextUtils.isEmpty(data.getAge())) {
                                    tvInfo.append(" | " + data.getAge() + "岁");
                                }
                                if (!StrUtils.isEmpty(data.getYear())) {
                                    tvInfo.append("  |  " + data.getYear() + "年经验");
                                }
                                //服务评分
                                if (data.getServiceAvgScore() > 0) {
                                    // A positive average is turned into a string and passed
                                    // through StrUtils.getPointOne; zero or a negative value shows
                                    // the fixed text 4.
                                    tvFwpf.setText(StrUtils.getPointOne("" + data.getServiceAvgScore()));

                                } else {
                                    tvFwpf.setText("4");
                                }

                                //技能
                                if (data.getSkillAvgScore() > 0) {
                                    // Same rule as the service score: a positive average goes
                                    // through getPointOne, and anything else shows 4.
                                    tvJineng.setText(StrUtils.getPointOne("" + data.getSkillAvgScore()));
                                } else {
                                    tvJineng.setText("4");
                                }
                                // An order status of 0 shows 待岗, and every other value shows 在岗.
                                if (data.getOrderStatus() == 0) {
                                    tvStatus.setText("待岗");
                                } else {
                                    tvStatus.setText("在岗");
                                }
                                tvFwNum.setText(data.getUserOrderQuantity());

                                tvIdcard.setText(data.getIdCard());
                                tvJinyan.setText(data.getYear());
                                tvRemark.setText(data.getRemark());

                                tvMinZu.setText(data.getNation());

                                // Only a nurseType of exactly "0" shows 普通; an empty, null or any
                                // other value shows 月嫂.
                                if (!TextUtils.isEmpty(data.getNurseType()) && TextUtils.equals("0", data.getNurseType())) {
                                    tvHgShenFen.setText("普通");
                                } else {
                                    tvHgShenFen.setText("月嫂");
                                }

                            }

                            // Hospital names are gathered in reply order and joined by
                            // StrUtils.listToString. A null or empty list leaves tvHospital with
                            // its previous text. This block runs even when the user object is
                            // null.
                            if (mData.getData().getHospitalList() != null && mData.getData()
                                    .getHospitalList().size() > 0) {
                                List<String> listHospital = new ArrayList<>();
                                for (int i = 0; i < mData.getData().getHospitalList().size(); i++) {
                                    listHospital.add(mData.getData().getHospitalList().get(i).getHospitalName());
                                }
                                tvHospital.setText(StrUtils.listToString(listHospital));
                            }

                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_edit:
                // Request code 149 is the value onActivityResult checks before reloading.
                IntentUtil.redirectToSubActivity(this, UpdateUserInfoActivity.class, 149);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK such as a cancelled edit,
        // leaves the shown profile unchanged.
        if (requestCode == 149 && resultCode == RESULT_OK) {
            getData();
        }
    }
}
