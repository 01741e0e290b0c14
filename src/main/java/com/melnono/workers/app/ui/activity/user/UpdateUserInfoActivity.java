/*
 * Lets a nurse worker view and complete their own profile form. getData loads the saved profile
 * into the views and builds the local choice lists, and the click handlers open pickers that write
 * both the visible text and backing fields such as province, city, hospitalIds, nurseType and
 * headUrl. updateData checks the form, derives gender, birthday and age from the ID number through
 * getCardInfo, and posts everything as JSON. Choosing a region calls getHospital to refill
 * hospitalEntityList, which the hospital picker needs. The avatar flow is picker, then
 * onActivityResult, then uploadImg, which stores the returned URL in headUrl.
 */
package com.melnono.workers.app.ui.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.frame.utils.XToastUtil;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melnono.workers.app.Contrast;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.CityEntity;
import com.melnono.workers.app.entity.HobbyEntity;
import com.melnono.workers.app.entity.HospitalEntity;
import com.melnono.workers.app.entity.NurseInfoEntity;
import com.melnono.workers.app.entity.NurseInfoNewEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.utils.AreaRollDialog;
import com.melnono.workers.app.utils.DialogUtils;
import com.melnono.workers.app.utils.GlideEngine;
import com.melnono.workers.app.utils.StrUtils;
import com.melnono.workers.app.utils.Utils;
import com.melnono.workers.app.utils.XImageUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：完善用户信息
 */
public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private RoundedImageView ivHead;
    private EditText edUserName;
    private TextView tvSex;
    private EditText edPhone;
    private TextView edNation;
    private TextView tvBuildDate;
    private TextView tvCity;
    private EditText edHjAddress;
    private EditText edJzAddress;
    private TextView tvScfx;
    private TextView tvZjPh;
    private EditText edJjLxr;
    private EditText edJjLxrTel;
    private Button btnZgzs;
    private FrameLayout btnHead;
    private ImageView btBack;
    private TextView btEdit;
    private ImageView imgZz;
    private TimePickerView pvTime;
    private EditText edRemark;
    private List<HobbyEntity> hobbylist;
    private EditText tvGz;
    private EditText ed_year;
    private EditText ed_idCard;
    private TextView tv_hospital;
    private List<HospitalEntity> hospitalEntityList;//医院集合
    private LinearLayout btNation;
    private TextView tvNurseType;

    /**
     * Server URL of the avatar, taken from the loaded profile or from a successful upload;
     * submitting is refused while it is empty.
     */
    private String headUrl;
    /**
     * Province and city names from the loaded profile or the area dialog; sent as separate fields
     * and also used as the getHospital query.
     */
    private String province;
    private String city;
    /**
     * Comma-joined hospital ids (via StrUtils.listToString) from the loaded profile, or the id
     * string handed back by the hospital dialog.
     */
    private String hospitalIds;
    /**
     * Raw nurse type code; the load logic treats "0" as ordinary and anything else as maternity
     * nurse.
     */
    private String nurseType;
    /**
     * Set to 1 before the photo picker opens; uploadImg only applies an uploaded URL to the avatar
     * when this is 1.
     */
    private int type;
    private String zzUrl;
    private CityEntity cityEntity;//展示省市区数据
    /**
     * Starts non-null so the live-in dialog can call setHome before the profile has loaded; its
     * home value is what gets submitted.
     */
    private NurseInfoEntity entity = new NurseInfoEntity();
    /**
     * Gender, birthday and age start from the loaded profile and are overwritten by getCardInfo on
     * every submit that passes the ID format check.
     */
    private String gender;
    private String buildDate;
    private String age;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    public void initViews() {
        imgZz = findViewById(R.id.img_zz);
        btBack = findViewById(R.id.bt_back);
        btBack.setOnClickListener(this);
        btEdit = findViewById(R.id.bt_edit);
        btEdit.setOnClickListener(this);
        ivHead = findViewById(R.id.iv_head);
        edUserName = findViewById(R.id.ed_user_name);
        tvSex = findViewById(R.id.tv_sex);
        tvSex.setOnClickListener(this);
        edPhone = findViewById(R.id.ed_phone);
        edNation = findViewById(R.id.ed_nation);
        tvBuildDate = findViewById(R.id.tv_build_date);
        tvBuildDate.setOnClickListener(this);
        tvCity = findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);
        edHjAddress = findViewById(R.id.ed_hj_address);
        edJzAddress = findViewById(R.id.ed_jz_address);
        tvGz = findViewById(R.id.tv_gz);
        tvScfx = findViewById(R.id.tv_scfx);
        tvScfx.setOnClickListener(this);
        tvZjPh = findViewById(R.id.tv_zj_ph);
        tvZjPh.setOnClickListener(this);
        edJjLxr = findViewById(R.id.ed_jj_lxr);
        edJjLxrTel = findViewById(R.id.ed_jj_lxr_tel);
        btnZgzs = findViewById(R.id.btn_zgzs);
        btnZgzs.setOnClickListener(this);
        btnHead = findViewById(R.id.btn_head);
        btnHead.setOnClickListener(this);
        edRemark = findViewById(R.id.ed_remark);
        ed_idCard = findViewById(R.id.ed_idCard);
        ed_year = findViewById(R.id.ed_year);
        tv_hospital = findViewById(R.id.tv_hospital);
        btNation = findViewById(R.id.bt_nation);
        tvNurseType = findViewById(R.id.tv_nurseType);
        btNation.setOnClickListener(this);
        tv_hospital.setOnClickListener(this);
        tvNurseType.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Posts with empty params and shows a "reading" dialog; the response arrives
        // asynchronously, so the list setup below runs before it.
        HttpUtils.post(this, Contrast.user_info, new HttpParams(), DialogUtils.showLoadDialog(this, getString(R.string.reading)), new HttpResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // A TypeToken is needed so Gson keeps the generic ResultData<NurseInfoNewEntity>
                // type instead of producing plain maps.
                Type type = new TypeToken<ResultData<NurseInfoNewEntity>>() {
                }.getType();
                ResultData<NurseInfoNewEntity> data = gson.fromJson(result, type);
                if (data.getCode() == 0) {//请求成功
                    if (data.getData() != null) {
                        // Replaces the default entity with the server's user object, so later home
                        // selections write into the loaded profile.
                        entity = data.getData().getUser();
                        if (entity != null) {
                            XImageUtils.load(UpdateUserInfoActivity.this, entity.getImage(), ivHead, R.mipmap.ic_head);
                            headUrl = entity.getImage();
                            edUserName.setText(entity.getName());
                            // Puts the cursor after the loaded name so editing continues at the
                            // end.
                            edUserName.setSelection(edUserName.length());
                            gender = entity.getGender();
                            edPhone.setText(entity.getPhone());
                            buildDate = entity.getBirthday();
                            // The region text is province and city joined with no separator, the
                            // same form the area dialog writes.
                            tvCity.setText(entity.getProvince() + entity.getCity());
                            province = entity.getProvince();
                            city = entity.getCity();
                            edHjAddress.setText(entity.getPermanentAddress());
                            edJzAddress.setText(entity.getResidentialAddress());
                            ed_idCard.setText(entity.getIdCard());//设置身份证号码
                            age = entity.getAge();//设置年龄
                            edRemark.setText(entity.getRemark());
                            ed_year.setText(entity.getYear());
                            tvScfx.setText(entity.getGoodAt());
                            edNation.setText(entity.getNation());
                            //0能，1不能
                            if (!TextUtils.isEmpty(entity.getHome()) && TextUtils.equals("0",entity.getHome())) {
                                tvZjPh.setText("是");
                            } else {
                                tvZjPh.setText("否");
                            }
                            edJjLxr.setText(entity.getEmergencyContact());
                            edJjLxrTel.setText(entity.getEmergencyContactPhone());
                            //0普通，其他月嫂
                            if (!TextUtils.isEmpty(entity.getNurseType()) && TextUtils.equals("0",entity.getNurseType())) {
                                tvNurseType.setText("普通");
                            }else{
                                tvNurseType.setText("月嫂");
                            }
                            nurseType = entity.getNurseType();
                            // Loads hospitals for the saved region at once, so the hospital picker
                            // works without the user choosing the region again.
                            getHospital(province, city);
                        } else {
                            // Keeps entity non-null when the response has no user, so setHome and
                            // getHome in the click and submit paths still work.
                            entity = new NurseInfoEntity();
                        }
                        if (data.getData().getHospitalList() != null && data.getData().getHospitalList().size() > 0) {
                            // Builds parallel name and id lists in the same order; the names go to
                            // the view and the joined ids go to hospitalIds.
                            List<String> list = new ArrayList<>();
                            List<String> lists = new ArrayList<>();
                            for (int i = 0; i < data.getData().getHospitalList().size(); i++) {
                                list.add(data.getData().getHospitalList().get(i).getHospitalName());
                                lists.add(data.getData().getHospitalList().get(i).getId());
                            }
                            tv_hospital.setText(StrUtils.listToString(list));
                            hospitalIds = StrUtils.listToString(lists);//设置医院
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String failedMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
        // Fixed list of nine specialty options for the multi-choice dialog, built locally whatever
        // the request returns.
        hobbylist = new ArrayList<>();
        hobbylist.add(new HobbyEntity("高血压护理"));
        hobbylist.add(new HobbyEntity("糖尿病护理"));
        hobbylist.add(new HobbyEntity("心脏病护理"));
        hobbylist.add(new HobbyEntity("肠胃病护理"));
        hobbylist.add(new HobbyEntity("皮肤病护理"));
        hobbylist.add(new HobbyEntity("神经系统疾病护理"));
        hobbylist.add(new HobbyEntity("消化系统疾病护理"));
        hobbylist.add(new HobbyEntity("心血管疾病护理"));
        hobbylist.add(new HobbyEntity("老年痴呆疾病护理"));
        // Parses the bundled address.txt asset into a CityEntity; its area name is later sent as
        // the "address" field.
        String addressStr = Utils.readAssert(this, "address.txt");
        Gson gson = new Gson();
        Type type = new TypeToken<CityEntity>() {
        }.getType();
        cityEntity = gson.fromJson(addressStr, type);
    }

    @Override
    public void onClick(View v) {
        // Each branch either opens a picker whose callback writes both the view and any backing
        // field, or runs a navigation or submit action.
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_zj_ph:
                List<String> stringList = new ArrayList<>();
                stringList.add("是");
                stringList.add("否");
                // The callback's code is the label shown and its id is the stored value; submit
                // reads the value from entity, not from the label.
                DialogUtils.showEscortDialog(this, "是否住家", stringList, (code, id) -> {
                    tvZjPh.setText(code);
                    entity.setHome(id);
                });
                break;
            case R.id.tv_hospital:
                // The hospital picker needs a chosen region and a non-empty list from getHospital;
                // either missing shows a toast and nothing opens.
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    XToastUtil.showToast(this, "请选择工作区域");
                    return;
                }
                if (hospitalEntityList == null || (hospitalEntityList != null && hospitalEntityList.size() <= 0)) {
                    XToastUtil.showToast(this, "当前区域暂无医院");
                    return;
                }
                DialogUtils.showYiYuanDialog(this, hospitalEntityList, "期望工作医院", (code, id) -> {
                    tv_hospital.setText(code);
                    hospitalIds = id;
                });
                break;
            case R.id.tv_nurseType:
                List<String> nurseTypeList = new ArrayList<>();
                nurseTypeList.add("普通");
                nurseTypeList.add("月嫂");
                // Stores the picker id in nurseType, which is submitted as is; the label only
                // updates the view.
                DialogUtils.showEscortDialog(this, "护工身份", nurseTypeList, (code, id) -> {
                    tvNurseType.setText(code);
                    nurseType = id;
                });
                break;
            case R.id.bt_nation:
                // Only the text is updated; submit reads the nation straight from this view.
                DialogUtils.showSignDialog(this, StrUtils.getMinZuList(), (code, id) -> {
                    edNation.setText(code);
                });
                break;
            case R.id.tv_scfx:
                // The dialog returns the chosen specialties as one string, which is both shown and
                // submitted unchanged.
                DialogUtils.showHobbyDialog(this, hobbylist, "", (code, id) -> {
                    tvScfx.setText(code);
                });
                break;
            case R.id.bt_edit:
                updateData();
                break;
            case R.id.tv_city:
                AreaRollDialog areaRollDialog = new AreaRollDialog(this);
                areaRollDialog.setOnClickDataListener(new AreaRollDialog.OnClickDataListener() {
                    @Override
                    public void onSuccess() {
                        // Province and city names come from the dialog's first and second levels;
                        // the hospital list is re-requested for the new region.
                        tvCity.setText(areaRollDialog.getAreaProv1().getName() + areaRollDialog.getAreaProv2().getName());
                        getHospital(areaRollDialog.getAreaProv1().getName(), areaRollDialog.getAreaProv2().getName());
                        province = areaRollDialog.getAreaProv1().getName();
                        city = areaRollDialog.getAreaProv2().getName();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                areaRollDialog.show();
                break;
            case R.id.btn_head:
                // Marks the upload target as the avatar before the picker opens, because uploadImg
                // checks this field when the result returns.
                type = 1;
                DialogUtils.showPhotoDialog(this, (code, id) -> {
                    // The photo dialog's code and id are ignored; the gallery opens with the
                    // camera allowed, exactly one image, no crop or preview, and compression for
                    // files over the 100 threshold. The result comes back through onActivityResult
                    // with CHOOSE_REQUEST.
                    PictureSelector.create(UpdateUserInfoActivity.this)
                            .openGallery(PictureMimeType.ofImage())//相册
                            .imageEngine(GlideEngine.createGlideEngine())
                            .theme(R.style.picture_default_style)//单独设置主题，如果不设置这里使用的默认样式
                            .isCamera(true)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .imageSpanCount(4)
                            .isPreviewImage(false)
                            .isEnableCrop(false)
                            .isCompress(true)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with CHOOSE_REQUEST is handled; a cancelled pick or any other request
        // does nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        if (list != null) {
                            // Prefers the compressed file when the picker made one and falls back
                            // to the real path; with a single-image picker this means one upload.
                            for (LocalMedia media : list) {
                                if (media.isCompressed()) {
                                    uploadImg(media.getCompressPath());
                                } else {
                                    uploadImg(media.getRealPath());
                                }

                            }
                        }
                        break;
                }
                break;
        }
    }

    private void uploadImg(String path) {
        // The upload dialog is made non-cancelable so the user waits for the URL before going on.
        Dialog dialog = DialogUtils.showLoadDialog(UpdateUserInfoActivity.this, "上传中...");
        if (dialog != null) {
            dialog.show();
            dialog.setCancelable(false);
        }
        HttpUtils.uploadFile(UpdateUserInfoActivity.this, path, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed on success, on failure and on finish, so it closes
                // whichever callbacks run.
                if (dialog != null) {
                    dialog.dismiss();
                }
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData<String>>() {
                }.getType();
                ResultData<String> data = gson.fromJson(result, type);

                // On code 0 the data string is the uploaded file's URL; any other code shows the
                // server message and keeps the old headUrl.
                if (data.getCode() == 0) {
                    if (UpdateUserInfoActivity.this.type == 1) {
                        headUrl = data.getData();
                        XImageUtils.load(UpdateUserInfoActivity.this, data.getData(), ivHead);
                    }
                } else {
                    XToastUtil.showToast(UpdateUserInfoActivity.this, data.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String failedMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFinished() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    //根据省市区更改医院
    private void getHospital(String provName, String cityName) {
        HttpParams params = new HttpParams();
        // Queries by province and city names as separate parameters, matching the fields stored
        // from the profile or the area dialog.
        params.put("province", provName);
        params.put("city", cityName);
        HttpUtils.get(this, Contrast.getHospital, params, DialogUtils.showLoadDialog(this, "医院获取中..."), new HttpResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData<List<HospitalEntity>>>() {
                }.getType();
                ResultData<List<HospitalEntity>> data = gson.fromJson(result, type);
                // On code 0 the list is replaced by whatever the server returns, possibly null or
                // empty, and the hospital click then rejects both. A failed request leaves the
                // previous list.
                if (data.getCode() == 0) {
                    hospitalEntityList = data.getData();
                }
            }

            @Override
            public void onFailed(int code, String failedMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //修改数据
    private void updateData() {
        // Checks run in a fixed order; the first failure shows its toast and stops the submit, so
        // the user sees one problem at a time.
        if (TextUtils.isEmpty(headUrl)) {
            XToastUtil.showToast(this, "上传头像");
            return;
        }
        if (TextUtils.isEmpty(edUserName.getText().toString())) {
            XToastUtil.showToast(this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(ed_idCard.getText().toString())) {
            XToastUtil.showToast(this, "请输入身份证号");
            return;
        }
        // Accepts exactly 18 characters, 17 digits then a digit or X/x; only the shape is checked,
        // not the check digit.
        if (!ed_idCard.getText().toString().matches("\\d{17}[\\dXx]")) {
            XToastUtil.showToast(this, "请输入正确的身份证号");
            return;
        }
        // Runs only after the format check, so the substring reads in getCardInfo have enough
        // characters. It overwrites gender, birthday and age even when a later check then stops
        // the submit.
        getCardInfo(ed_idCard.getText().toString());

        if (TextUtils.isEmpty(edPhone.getText().toString())) {
            XToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(edNation.getText().toString())) {
            XToastUtil.showToast(this, "请选择民族");
            return;
        }
        if (TextUtils.isEmpty(ed_year.getText().toString())) {
            XToastUtil.showToast(this, "请输入工作经验");
            return;
        }

        if (TextUtils.isEmpty(tvCity.getText().toString())) {
            XToastUtil.showToast(this, "请选择区域");
            return;
        }
        if (TextUtils.isEmpty(tv_hospital.getText().toString())) {
            XToastUtil.showToast(this, "请选择医院");
            return;
        }
        if (TextUtils.isEmpty(tvNurseType.getText().toString())) {
            XToastUtil.showToast(this, "请选择护工身份");
            return;
        }
        if (TextUtils.isEmpty(edHjAddress.getText().toString())) {
            XToastUtil.showToast(this, "请输入户籍地址");
            return;
        }
        if (TextUtils.isEmpty(edJzAddress.getText().toString())) {
            XToastUtil.showToast(this, "请输入居住地址");
            return;
        }
        if (TextUtils.isEmpty(tvScfx.getText().toString())) {
            XToastUtil.showToast(this, "请选择擅长方向");
            return;
        }
        if (TextUtils.isEmpty(tvZjPh.getText().toString())) {
            XToastUtil.showToast(this, "请选择是否接受住家陪护");
            return;
        }
        if (TextUtils.isEmpty(edJjLxr.getText().toString())) {
            XToastUtil.showToast(this, "请输入紧急联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(edJjLxrTel.getText().toString())) {
            XToastUtil.showToast(this, "请输入紧急联系人电话");
            return;
        }
        // Gender, age and birthday come from getCardInfo, home from entity, and nativePlace is the
        // combined province and city text.
        Map<String, Object> map = new HashMap<>();
        map.put("image", headUrl);
        map.put("name", edUserName.getText().toString());
        map.put("gender", gender);
        map.put("address", cityEntity.getAreaName());
        map.put("nativePlace", tvCity.getText().toString());
        map.put("phone", edPhone.getText().toString());
        map.put("age", age);
        map.put("birthday", buildDate);
        map.put("province", province);
        map.put("city", city);
        map.put("permanentAddress", edHjAddress.getText().toString());
        map.put("residentialAddress", edJzAddress.getText().toString());
        map.put("goodAt", tvScfx.getText().toString());
        map.put("home", entity.getHome());
        map.put("emergencyContact", edJjLxr.getText().toString());
        map.put("emergencyContactPhone", edJjLxrTel.getText().toString());
        map.put("certificate", zzUrl);
        map.put("remark", edRemark.getText().toString());
        map.put("idCard", ed_idCard.getText().toString());
        map.put("year", ed_year.getText().toString());
        map.put("nation", edNation.getText().toString());
        map.put("hospitalIds", hospitalIds);
        map.put("nurseType", nurseType);
        // Sends the map as a JSON body with an uploading dialog; network failures are passed to
        // the empty handlers and give no message here.
        HttpUtils.postJson(this, Contrast.update_user_info, map, DialogUtils.showLoadDialog(this, getString(R.string.uploading)), new HttpResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Type type = new TypeToken<ResultData>() {
                }.getType();
                ResultData data = gson.fromJson(result, type);
                // On code 0 the caller gets RESULT_OK and an empty NurseInfoEntity is posted on
                // the default EventBus as a signal, then the screen closes.
                if (data != null && data.getCode() == 0) {
                    setResult(RESULT_OK);
                    XToastUtil.showToast(UpdateUserInfoActivity.this, "提交成功");
                    EventBus.getDefault().post(new NurseInfoEntity());
                    finish();
                } else if (data != null) {
                    // A response with a non-zero code shows the server's message and keeps the
                    // form open for correction.
                    XToastUtil.showToast(UpdateUserInfoActivity.this, data.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String failedMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //计算年龄和性别
    private void getCardInfo(String card) {
        // Reads fixed positions of an 18-character ID: characters 6 to 9 are the birth year, 10 to
        // 11 the month and 12 to 13 the day.
        String year = card.substring(6).substring(0, 4);// 年份
        String month = card.substring(10).substring(0, 2);// 月份
        String day = card.substring(12).substring(0, 2);// 日
        // The digit at index 16 decides gender: even gives 女, odd gives 男; a 3 there gives 男 and a
        // 4 gives 女.
        if (Integer.parseInt(card.substring(16).substring(0, 1)) % 2 == 0) {
            gender = "女";
        } else {
            gender = "男";
        }
        // The birthday is rebuilt as year-month-day with dashes, taken as text straight from the
        // ID digits.
        buildDate = year + "-" + month + "-" + day;
        Date date = new Date();
        // Today's date is formatted as yyyy-MM-dd and split by position into year, month and day
        // strings.
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd");
        String y = simp.format(date).substring(0, 4);
        String m = simp.format(date).substring(5, 7);
        String d = simp.format(date).substring(8, 10);
        int y1 = Integer.parseInt(y) - Integer.parseInt(year);
        // Month and day are joined and compared as integers: a birth part "1207" becomes 1207 and
        // today's "0315" becomes 315. Since 1207 is greater, the birthday has not come yet this
        // year, so one is subtracted from the year difference. Equal values count as already
        // reached.
        if (Integer.parseInt(month + day) > Integer.parseInt(m + d)) {
            age = y1 - 1 + "";
        } else {
            age = y1 + "";
        }
    }
}
