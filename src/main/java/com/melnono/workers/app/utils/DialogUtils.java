/*
 * Static helpers that build and show the app's popups: loading, confirm, order, rejection, photo,
 * wheel pickers, a date picker, a three-level address picker, multi-select lists, a score result
 * and an agreement prompt. Most methods follow one sequence: create a Dialog with MyDialogStyle,
 * inflate a layout, make the window background transparent, set the width from the screen's pixel
 * width, show it, then bind views and click listeners. Picks are reported through OnResult as a
 * display text plus an id string. The class keeps no fields, so nothing is shared between calls;
 * state lives only in the views, the adapters and the entities passed in.
 */
package com.melnono.workers.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.frame.weigt.XListViewForScrollView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.CityEntity;
import com.melnono.workers.app.entity.HobbyEntity;
import com.melnono.workers.app.entity.HospitalEntity;
import com.melnono.workers.app.entity.JieDanTimerEntity;
import com.melnono.workers.app.ui.activity.WebHtmlActivity;
import com.melnono.workers.app.ui.holder.AreaHolder;
import com.melnono.workers.app.ui.holder.CityHolder;
import com.melnono.workers.app.ui.holder.HobbyHolder;
import com.melnono.workers.app.ui.holder.HospitalHolder;
import com.melnono.workers.app.ui.holder.ProvinceHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有dialog
 */
public class DialogUtils {

  /**
   * Builds the loading dialog but does not show it, so the caller must call show() and later
   * dismiss() on the returned Dialog. An empty or null nName keeps whatever message the layout
   * already has.
   */
  public static Dialog showLoadDialog(Context context, String nName) {
    Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_loading, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);
    TextView mNameText = v.findViewById(R.id.message);
    if (!TextUtils.isEmpty(nName)) {
      mNameText.setText(nName);
    }
    return dialog;
  }

  /**
   * Callback for showCenterDialog; that method only ever calls onResult, with an empty string,
   * when the right-hand button is pressed.
   */
  public interface OnResultDialogCallback{

    void onResult(String result);

    void onDismiss(String result);

  }

  /**
   * @param context
   * @param title
   * @param content
   * @param leftText
   * @param rightText
   * @param onResultCallback
   */
  public static void showCenterDialog(final Context context, String title, String content, String leftText, String rightText,  final OnResultDialogCallback onResultCallback) {
    // Tapping outside or either button closes the dialog; only the right-hand button reaches the
    // callback.
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_center_sure_two, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);
    dialog.setCanceledOnTouchOutside(true);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    // The width is 80% of the screen, truncated by the int cast; for example 1080 px gives 864 px.
    params.width = (int) (metrics.widthPixels * 0.8);
    dialog.getWindow().setAttributes(params);
    // The dialog is shown before the texts are set, so the layout's default title and content stay
    // visible whenever title or content is empty.
    dialog.show();
    TextView tv_content = v.findViewById(R.id.tv_content);
    TextView tv_title = v.findViewById(R.id.tv_title);
    Button bt_cancel = v.findViewById(R.id.bt_cancel);
    Button bt_sure = v.findViewById(R.id.bt_sure);
    if (!TextUtils.isEmpty(title)) {
      tv_title.setText(title);
    }
    if (!TextUtils.isEmpty(content)) {
      tv_content.setText(content);
    }
    // Unlike title and content, the button texts are set without an emptiness check, so an empty
    // string blanks the button.
    bt_cancel.setText(leftText);
    bt_sure.setText(rightText);
    bt_sure.setOnClickListener(v1 -> {
      // The callback runs before dismiss, so the dialog is still open while the caller handles the
      // result.
      onResultCallback.onResult("");
      dialog.dismiss();
    });

    bt_cancel.setOnClickListener(v1 -> {
      dialog.dismiss();
    });

    dialog.setOnDismissListener(dialog1 -> {
      dialog.dismiss();
    });
  }

  /**
   * 即将接单
   *
   * @param context
   * @param entity
   * @param onResult
   */
  public static void showJieDanDialog(Context context, JieDanTimerEntity entity, OnResult onResult) {
    // Shows pending-order details; confirm calls onSuccess with two empty strings, while cancel,
    // the close icon and tapping outside only dismiss it.
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_jiedan, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);
    dialog.setCanceledOnTouchOutside(true);
    // 设置显示位置
    dialog.getWindow().setGravity(Gravity.CENTER);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.width = (int) (metrics.widthPixels * 0.85);
    dialog.getWindow().setAttributes(params);
    dialog.show();
    TextView bt_sure = v.findViewById(R.id.bt_sure);
    TextView tv_cancel = v.findViewById(R.id.bt_cancel);
    ImageView iv_del = v.findViewById(R.id.iv_del);
    TextView tv_name = v.findViewById(R.id.tv_name);
    TextView tv_info = v.findViewById(R.id.tv_info);
    TextView tv_yy_name = v.findViewById(R.id.tv_yy_name);
    TextView tv_ph_type = v.findViewById(R.id.tv_ph_type);
    // A null entity leaves the layout's placeholder texts in place rather than failing.
    if (entity!=null){
      tv_name.setText(entity.getName());
      // The department and bed number are joined into one line with a vertical-bar separator.
      tv_info.setText("科室："+entity.getDepartment()+" | 床号："+entity.getBedNumber());
      tv_yy_name.setText("医院："+entity.getHostpital());
      tv_ph_type.setText("陪护类型:"+entity.getCareType());
    }
    bt_sure.setOnClickListener(v1 -> {
      onResult.onSuccess("","");
      dialog.dismiss();
    });

    tv_cancel.setOnClickListener(v1 -> {
      dialog.dismiss();
    });
    iv_del.setOnClickListener(v1 -> {
      dialog.dismiss();
    });
    dialog.setOnDismissListener(dialog1 -> {
      dialog.dismiss();
    });
  }

  /**
   * 驳回
   *
   * @param context
   * @param state
   * @param onResult
   */
  public static Dialog showBoHuiDialog(Context context, String state, OnResult onResult) {
    // Returned without calling show(), so the caller decides when to display it; that lets the
    // caller keep a reference, for example to check or dismiss it later.
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_bohui, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);
    dialog.setCanceledOnTouchOutside(true);
    // 设置显示位置
    dialog.getWindow().setGravity(Gravity.CENTER);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.width = (int) (metrics.widthPixels * 0.85);
    dialog.getWindow().setAttributes(params);
    TextView bt_sure = v.findViewById(R.id.bt_sure);
    ImageView iv_del = v.findViewById(R.id.iv_del);
    TextView tv_title = v.findViewById(R.id.tv_title);
    TextView tv_info = v.findViewById(R.id.tv_info);
    // state "1" selects the move-in rejection texts and any other value selects the move-out
    // texts. state must not be null, since equals is called on it.
    if (state.equals("1")) {
      tv_title.setText("上户驳回");
      tv_info.setText("您的上户被驳回，请核对后重新上户");
    } else {
      tv_title.setText("下户驳回");
      tv_info.setText("您的下户被驳回，请核对后重新下户");
    }
    bt_sure.setOnClickListener(v1 -> {
      // The confirm button passes empty strings, so the callback only signals acknowledgement.
      onResult.onSuccess("","");
      dialog.dismiss();
    });

    iv_del.setOnClickListener(v1 -> {
      dialog.dismiss();
    });
    dialog.setOnDismissListener(dialog1 -> {
      dialog.dismiss();
    });
    return dialog;
  }

  /**
   * 拍照
   *
   * @param context
   * @param onResult
   */
  public static void showPhotoDialog(Activity context, OnResult onResult) {
    // A full-width sheet anchored at the bottom with a slide animation. The photo button reports
    // an empty result; cancel just closes it.
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_photo, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);
    dialog.setCanceledOnTouchOutside(true);
    // 设置显示位置
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.getWindow().setWindowAnimations(R.style.dialog_animation_picker);
    DisplayMetrics metrics = new DisplayMetrics();
    // No cast is needed here because the parameter is already typed as Activity.
    context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.width = metrics.widthPixels;
    dialog.getWindow().setAttributes(params);
    dialog.show();
    TextView btn_sure = v.findViewById(R.id.btn_photo);
    TextView btn_cancel = v.findViewById(R.id.btn_cancel);

    btn_sure.setOnClickListener(v1 -> {
      // The callback fires before dismiss, carrying no data; the caller decides what taking a
      // photo means.
      onResult.onSuccess("","");
      dialog.dismiss();
    });

    btn_cancel.setOnClickListener(v1 -> {
      dialog.dismiss();
    });
  }

  /**
   *
   * @param context
   * @param mOptionsItems
   * @param onResult
   */
  public static void showSignDialog(Context context, List<String> mOptionsItems, OnResult onResult) {
    // Single-choice wheel picker over mOptionsItems; confirm returns the chosen string as text and
    // an empty id.
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_sex, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);
    dialog.setCanceledOnTouchOutside(true);
    // 设置显示位置
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.getWindow().setWindowAnimations(R.style.dialog_animation_picker);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.width = metrics.widthPixels;
    dialog.getWindow().setAttributes(params);
    dialog.show();
    TextView btn_sure = v.findViewById(R.id.btn_sure);
    TextView btn_cancel = v.findViewById(R.id.btn_cancel);

    btn_cancel.setOnClickListener(v1 -> {
      dialog.dismiss();
    });

    WheelView wheelView =  v.findViewById(R.id.wheelview);
    // Non-cyclic, so the wheel stops at the first and last item instead of wrapping around.
    wheelView.setCyclic(false);
    wheelView.setAdapter(new ArrayWheelAdapter(mOptionsItems));
    btn_sure.setOnClickListener(v1 -> {
      if (onResult != null) {
        // The wheel's current index is read back into the same list, so mOptionsItems must hold at
        // least one item. For example, the second of three options gives index 1 and returns that
        // string.
        onResult.onSuccess(mOptionsItems.get(wheelView.getCurrentItem()),"");
      }
      // Dismisses even when onResult is null, so confirm always closes the dialog.
      dialog.dismiss();
    });
  }

  /**
   * A non-null pvTime is only re-shown and the callback is not rebuilt. For null, a new picker is
   * built and assigned to the parameter, which changes only the local copy; the caller's reference
   * stays as it was passed.
   */
  public static void showBirthDialog(Context context, TimePickerView pvTime, OnResult onResult) {
    if (pvTime != null) {
      pvTime.show();
      return;
    }
    //时间选择器
    pvTime = new TimePickerBuilder(context, (date, v) -> {//选中事件回调
      // The picked date is formatted as year-month-day, for example 1990-03-05, and passed as text
      // with an empty id.
      if (onResult != null)
        onResult.onSuccess(new SimpleDateFormat("yyyy-MM-dd").format(date), "");
    }) .setType(new boolean[]{true, true, true, false, false, false})
            .setCancelText("取消")//取消按钮文字
            .setSubmitText("确定")//确认按钮文字
            .setContentTextSize(16)//滚轮文字大小
            .setTitleSize(16)//标题文字大小
            .setTitleText("出生年月")//标题文字
            .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(true)//是否循环滚动
            .setTitleColor(Color.parseColor("#333333"))//标题文字颜色
            .setSubmitColor(Color.parseColor("#2F5AFF"))//确定按钮文字颜色
            .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
            .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
            .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
            .setLabel("", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
            .build();
    // The type flags above show only the year, month and day columns. The labels leave year
    // unlabelled, and taps outside do not cancel the picker.
    pvTime.show();
  }

  /**
   * 地址选择器
   *
   * @param context
   * @param onResult
   */
  public static void showCityDialog(Context context, CityEntity entity, OnResult onResult) {
    // Three-tab address picker: one ListView each for province, city and area, switched by a
    // RadioGroup. Saved indices in entity restore earlier choices, and confirm writes the choices
    // back into the same entity.
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_city, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);
    dialog.setCanceledOnTouchOutside(true);
    // 设置显示位置
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.getWindow().setWindowAnimations(R.style.dialog_animation_picker);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.width = metrics.widthPixels;
    dialog.getWindow().setAttributes(params);
    dialog.show();
    TextView btn_sure = v.findViewById(R.id.btn_sure);
    TextView btn_cancel = v.findViewById(R.id.btn_cancel);
    ListView list_province = v.findViewById(R.id.list_province);
    ListView list_city = v.findViewById(R.id.list_city);
    ListView list_area = v.findViewById(R.id.list_area);

    ProvinceHolder provinceHolder = new ProvinceHolder(context);
    CityHolder cityHolder = new CityHolder(context);
    AreaHolder areaHolder = new AreaHolder(context);
    list_province.setAdapter(provinceHolder);
    list_city.setAdapter(cityHolder);
    list_area.setAdapter(areaHolder);

    // The indices saved on entity preselect the rows; -1 is treated below as nothing selected at
    // that level.
    provinceHolder.selectIndex = entity.getProvinceIndex();
    cityHolder.selectIndex = entity.getCityIndex();
    areaHolder.selectIndex = entity.getAreaIndex();
    // Only provinces are loaded now; the city and area lists are filled lazily when their tabs are
    // opened.
    List<CityEntity.ProvinceEntity> mDatas = entity.getResult().getProvinceItems().getProvince();
    provinceHolder.setList(mDatas);

    btn_cancel.setOnClickListener(v1 -> {
      dialog.dismiss();
    });
    // The listener receives the same holders, data list, entity and dialog used here, so it reads
    // the live selections at click time.
    btn_sure.setOnClickListener(new CityDialogClickListener(onResult, entity, provinceHolder, cityHolder, mDatas, areaHolder, dialog));

    RadioGroup ra_city = v.findViewById(R.id.ra_city);

    ra_city.setOnCheckedChangeListener((radioGroup, id) -> {
      switch (id) {
        case R.id.rb_provide:
          list_province.setVisibility(View.VISIBLE);
          list_city.setVisibility(View.GONE);
          list_area.setVisibility(View.GONE);
          break;
        case R.id.rb_city:
          list_province.setVisibility(View.GONE);
          list_city.setVisibility(View.VISIBLE);
          list_area.setVisibility(View.GONE);
          // Cities are loaded only when a province is selected. Otherwise the city list keeps
          // whatever it held before, or stays empty.
          if (provinceHolder.selectIndex != -1) {
            cityHolder.setList(mDatas.get(provinceHolder.selectIndex).getCity());
          }
          break;
        case R.id.rb_area:
          list_province.setVisibility(View.GONE);
          list_city.setVisibility(View.GONE);
          list_area.setVisibility(View.VISIBLE);
          // Areas need both a province and a city index. Example: province 2 and city 0 load the
          // area list of the first city of the third province.
          if (provinceHolder.selectIndex != -1 && cityHolder.selectIndex != -1) {
            areaHolder.setList(mDatas.get(provinceHolder.selectIndex).getCity().get(cityHolder.selectIndex).getArea());
          }
          break;
      }
    });
    // Checking the province button after the listener is attached fires that listener, so the
    // picker opens on the province tab.
    RadioButton rb_city = v.findViewById(R.id.rb_provide);
    rb_city.setChecked(true);
  }

  /**
   * Copies the three holders' selections (index and name) into entity, then returns a
   * hyphen-joined path and dismisses. With a null onResult nothing is saved and the dialog stays
   * open.
   */
  public static void onCityDialogClick(OnResult onResult, CityEntity entity, ProvinceHolder provinceHolder, CityHolder cityHolder,
                                       List<CityEntity.ProvinceEntity> mDatas, AreaHolder areaHolder, Dialog dialog, View v1) {
    if (onResult != null) {
      entity.setProvinceIndex(provinceHolder.selectIndex);
      entity.setProvinceName(provinceHolder.getSelectName());
      entity.setCityIndex(cityHolder.selectIndex);
      // A city index of -1 gives a null city name. Any other value assumes the province index is
      // valid too, because the name is looked up through it.
      entity.setCityName(cityHolder.selectIndex == -1 ? null : mDatas.get(provinceHolder.selectIndex).getCity().get(cityHolder.selectIndex).getName());
      entity.setAreaIndex(areaHolder.selectIndex);
      // The area name is resolved through both the province and city indices, so a selected area
      // relies on both being selected.
      entity.setAreaName(areaHolder.selectIndex == -1 ? null : mDatas.get(provinceHolder.selectIndex).getCity().get(cityHolder.selectIndex).getArea().get(areaHolder.selectIndex).getName());
      StringBuffer buffer = new StringBuffer();

      // Empty parts are skipped along with their separator. Example: province "A", city "B", no
      // area gives "A-B"; only a province gives "A".
      if (!TextUtils.isEmpty(entity.getProvinceName())) {
        buffer.append(entity.getProvinceName());
      }
      if (!TextUtils.isEmpty(entity.getCityName())) {
        buffer.append("-");
        buffer.append(entity.getCityName());
      }
      if (!TextUtils.isEmpty(entity.getAreaName())) {
        buffer.append("-");
        buffer.append(entity.getAreaName());
      }

      // The id is always empty; callers that need the indices read them back from entity.
      onResult.onSuccess(buffer.toString(), "");
      dialog.dismiss();
    }
  }

  /**
   * Multi-select list whose row selection is kept on each HobbyEntity through isSelect. Confirm
   * joins the selected names with commas; cancel leaves those flags as the user set them.
   */
  public static void showHobbyDialog(Context context, List<HobbyEntity> mDatas, String title, OnResult onResult) {
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_hobby, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);
    dialog.setCanceledOnTouchOutside(true);
    // 设置显示位置
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.getWindow().setWindowAnimations(R.style.dialog_animation_picker);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.width = metrics.widthPixels;
    dialog.getWindow().setAttributes(params);
    dialog.show();
    TextView tv_title = v.findViewById(R.id.tv_title);
    TextView btn_sure = v.findViewById(R.id.btn_sure);
    TextView btn_cancel = v.findViewById(R.id.btn_cancel);
    if (!TextUtils.isEmpty(title)) {
      tv_title.setText(title);
    }

    XListViewForScrollView list_item = v.findViewById(R.id.list_item);
    HobbyHolder hobbyHolder = new HobbyHolder(context);
    list_item.setAdapter(hobbyHolder);
    // The same list instance is handed to the adapter and read on confirm, so the selection flags
    // the adapter sets are what the loop below sees.
    hobbyHolder.setList(mDatas);

    btn_cancel.setOnClickListener(v1 -> {
      dialog.dismiss();
    });
    btn_sure.setOnClickListener(v1 -> {
      StringBuffer buffer = new StringBuffer();
      // Joins selected names in list order with a comma only between items. For example, selecting
      // the first and third of A, B, C gives "A,C"; no selection gives an empty string.
      for (int i = 0; i < mDatas.size(); i++) {
        if (mDatas.get(i).isSelect()) {
          if (buffer.length() > 0) {
            buffer.append(",");
          }
          buffer.append(mDatas.get(i).getName());
        }
      }

      // Dismiss happens only inside this check, so with a null onResult the confirm button leaves
      // the dialog open.
      if (onResult != null) {
        onResult.onSuccess(buffer.toString(), "");
        dialog.dismiss();
      }
    });
  }

  /**
   * Same flow as showHobbyDialog, reusing its layout, but for hospitals. It returns both the
   * selected names and their ids.
   */
  public static void showYiYuanDialog(Context context, List<HospitalEntity> mDatas, String title, OnResult onResult) {
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_hobby, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);
    dialog.setCanceledOnTouchOutside(true);
    // 设置显示位置
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.getWindow().setWindowAnimations(R.style.dialog_animation_picker);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.width = metrics.widthPixels;
    dialog.getWindow().setAttributes(params);
    dialog.show();
    TextView tv_title = v.findViewById(R.id.tv_title);
    TextView btn_sure = v.findViewById(R.id.btn_sure);
    TextView btn_cancel = v.findViewById(R.id.btn_cancel);
    if (!TextUtils.isEmpty(title)) {
      tv_title.setText(title);
    }

    XListViewForScrollView list_item = v.findViewById(R.id.list_item);
    HospitalHolder hospitalHolder = new HospitalHolder(context);
    list_item.setAdapter(hospitalHolder);
    hospitalHolder.setList(mDatas);

    btn_cancel.setOnClickListener(v1 -> {
      dialog.dismiss();
    });
    btn_sure.setOnClickListener(v1 -> {
      List<String> lists = new ArrayList<>();

      StringBuffer buffer = new StringBuffer();
      // Names and ids are gathered in the same pass, so position n of the text and of the id list
      // refer to the same hospital.
      for (int i = 0; i < mDatas.size(); i++) {
        if (mDatas.get(i).isSelect()) {
          if (buffer.length() > 0) {
            buffer.append(",");
          }
          lists.add(mDatas.get(i).getId());
          buffer.append(mDatas.get(i).getHospitalName());
        }
      }

      if (onResult != null) {
        // The text is the comma-joined hospital names; the id argument is the collected ids turned
        // into one string by StrUtils.listToString.
        onResult.onSuccess(buffer.toString(), StrUtils.listToString(lists));
        dialog.dismiss();
      }
    });
  }

  /**
   * Like showSignDialog, but it also sets the title and returns the picked position as the id.
   */
  public static void showEscortDialog(Context context, String title, List<String> mOptionsItems, OnResult onResult) {
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_sex, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);
    dialog.setCanceledOnTouchOutside(true);
    // 设置显示位置
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.getWindow().setWindowAnimations(R.style.dialog_animation_picker);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams  params = dialog.getWindow().getAttributes();
    params.width = metrics.widthPixels;
    dialog.getWindow().setAttributes(params);
    dialog.show();
    TextView tv_title = v.findViewById(R.id.tv_title);
    TextView btn_sure = v.findViewById(R.id.btn_sure);
    TextView btn_cancel = v.findViewById(R.id.btn_cancel);

    // The title is set unconditionally, so a null or empty title clears the layout's default.
    tv_title.setText(title);
    btn_cancel.setOnClickListener(v1 -> {
      dialog.dismiss();
    });

    WheelView wheelView = v.findViewById(R.id.wheelview);
    wheelView.setCyclic(false);
    wheelView.setAdapter(new ArrayWheelAdapter(mOptionsItems));
    btn_sure.setOnClickListener(v1 -> {
      if (onResult != null) {
        // The id is the zero-based position as text; for example, picking the third option sends
        // "2". The list must not be empty.
        onResult.onSuccess(mOptionsItems.get(wheelView.getCurrentItem()), wheelView.getCurrentItem() + "");
      }
      dialog.dismiss();
    });
  }

  /**
   * Shared result callback: text is what to display and id is a key or index string, empty when
   * the method has none.
   */
  public interface OnResult {
    void onSuccess(String text, String id);
  }

  /**
   * Shows score as given; both the close icon and the commit button dismiss the dialog and then
   * finish the calling Activity.
   */
  public static void showResultDialog(Activity context, String score) {
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_result, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);

    dialog.setCanceledOnTouchOutside(true);
    // 设置显示位置
    dialog.getWindow().setGravity(Gravity.CENTER);
    DisplayMetrics metrics = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    // The width is 78% of the screen, truncated; for example 1080 px gives 842 px.
    params.width = (int) (metrics.widthPixels * 0.78);
    dialog.getWindow().setAttributes(params);
    dialog.show();
    ImageView btn_cancel = v.findViewById(R.id.btn_cancel);
    TextView textScore = v.findViewById(R.id.tv_fs);
    textScore.setText(score);
    Button btn_commit = v.findViewById(R.id.btn_commit);

    btn_cancel.setOnClickListener(v1 -> {
      dialog.dismiss();
      // finish() runs right after dismiss, so leaving this dialog always closes the host screen
      // too.
      context.finish();
    });
    btn_commit.setOnClickListener(v1 -> {
      dialog.dismiss();
      context.finish();
    });
  }

  /**
   * Agreement prompt: two links open WebHtmlActivity over it, declining closes the host Activity,
   * and accepting reports to onResult.
   */
  public static void showYinSiXieYi(Activity context, OnResult onResult) {
    final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
    //填充对话框的布局
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_ys_xy, null);
    //初始化控件
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(v);

    dialog.setCanceledOnTouchOutside(true);
    // 设置显示位置
    dialog.getWindow().setGravity(Gravity.CENTER);
    DisplayMetrics metrics = new DisplayMetrics();
    // No cast is needed here because the parameter is already typed as Activity.
    context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    params.width = (int) (metrics.widthPixels * 0.78);
    dialog.getWindow().setAttributes(params);
    dialog.show();
    TextView tv_cancel = v.findViewById(R.id.bt_cancel);
    TextView tv_sure = v.findViewById(R.id.bt_sure);
    TextView tv_xy= v.findViewById(R.id.tv_xy);
    TextView tv_yinsi = v.findViewById(R.id.tv_yinsi);

    tv_xy.setOnClickListener(view -> {

      // The user agreement link passes a "title" extra; the privacy link below starts the same
      // Activity with no extra.
      context.startActivity(new Intent(context, WebHtmlActivity.class).putExtra("title","用户协议"));
    });

    tv_yinsi.setOnClickListener(view -> {
      context.startActivity(new Intent(context, WebHtmlActivity.class));
    });

    tv_cancel.setOnClickListener(v1 -> {
      dialog.dismiss();
      // Declining finishes the host Activity, so the app screen cannot be used without accepting.
      context.finish();
    });
    tv_sure.setOnClickListener(v1 -> {
      // The dialog is dismissed before the callback, so the callback runs with the prompt already
      // closed. onResult must not be null here, since it is called without a check.
      dialog.dismiss();
      onResult.onSuccess("","");
    });
  }
}
