/*
 * Robolectric tests for the worker's profile page, the profile edit page with its wheel, checklist
 * and area pickers and avatar, the required-field and ID-card checks, and the feedback page's
 * picture grid. The page field holds the activity under test, and view, text, pick and check work
 * on it and on the latest dialog. open resets the picture library's static double-click guard,
 * logs in and starts the page. galleryReturns answers the pending gallery request with images it
 * writes to a temporary folder, and showsPicked confirms such an image is displayed.
 */
package com.melnono.workers.app.ui.activity.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;
import com.melnono.workers.app.ui.holder.UploadFileAdapter;
import com.melnono.workers.app.utils.SharedCacheUtils;
import com.melnono.workers.app.utils.StrUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubserver.Data;

public class ProfileTest extends AppTestBase {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set by open, or directly in a test, before any helper that reads views.
     */
    private Activity page;

    private <T extends Activity> T open(Class<T> cls, String phone) {
        // The field is static, so a click time left from an earlier click or test could make the
        // next picture-library click look like a double click and be dropped.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // static double-click guard
        loginAs(phone);
        page = Robolectric.setupActivity(cls);
        return cls.cast(page);
    }

    private View view(int id) {
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void pick(int opener, int item) {
        view(opener).performClick();
        ((NumberPicker) dialogView(R.id.wheelview)).setValue(item);
        dialogView(R.id.btn_sure).performClick();
    }

    private void check(int opener, int... rows) {
        view(opener).performClick();
        // Idling lets the dialog's list lay out its rows before getChildAt picks rows by index.
        shadowOf(getMainLooper()).idle();
        ViewGroup list = (ViewGroup) dialogView(R.id.list_item);
        for (int row : rows) {
            list.getChildAt(row).findViewById(R.id.checkbox).performClick();
        }
        dialogView(R.id.btn_sure).performClick();
    }

    /** One item down, as a key press does. */
    private static void scrollDown(NumberPicker wheel) {
        // The key press starts a scroll on the wheel; idling, computeScroll and idling again let
        // it settle so the value change is applied before the next step.
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        wheel.computeScroll();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Hands back what the gallery returns: n real red images, the first ones compressed as asked, the rest too small for it. */
    private void galleryReturns(int n, int compressed) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        // The result must be delivered to the request started with code 188, or the page would not
        // treat it as a gallery result.
        assertEquals(188, request.requestCode);
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // Fills all 64 pixels of the 8x8 image, with column i%8 and row i/8; for example i=9 sets
        // (1,1).
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, 0xFF0000);
        }
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = temp.newFile("picked" + i + ".png");
            ImageIO.write(image, "png", file);
            LocalMedia media = new LocalMedia();
            // The first compressed items get a compress path and the rest only a real path; with
            // (2,1), picked0 is compressed and picked1 is not.
            media.setCompressed(i < compressed);
            media.setCompressPath(i < compressed ? file.getPath() : null);
            media.setRealPath(file.getPath());
            list.add(media);
        }
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    private static boolean showsPicked(ImageView view) {
        // A red top-left pixel in the rounded drawable's source bitmap shows the picked file
        // itself is displayed.
        return view.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) view.getDrawable()).getSourceBitmap().getPixel(0, 0) == Color.RED;
    }

    private JsonObject user(String phone) {
        return server.data.worker(phone).user;
    }

    @Test
    public void profileShowsItsFieldsAndReloadsAfterAnEdit() {
        open(UserInfoActivity.class, "13800000001");
        waitFor(() -> text(R.id.tv_user_name).equals("张秀兰"));
        assertEquals("中级护工", text(R.id.tv_lvl));
        assertEquals("是", text(R.id.tv_is_jujia));
        assertEquals("普通", text(R.id.tv_hg_shenfen));
        assertEquals("北京康宁医院,北京仁爱医院", text(R.id.tv_hospital));
        view(R.id.bt_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UpdateUserInfoActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The stub's name is changed before the edit page's OK result comes back, so the new name
        // can only appear if the profile is fetched again.
        user("13800000001").addProperty("name", "张兰");
        shadowOf(page).receiveResult(edit.intent, Activity.RESULT_OK, null);
        waitFor(() -> text(R.id.tv_user_name).equals("张兰"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked picture, really scaled into its view
    public void editProfileWithItsPickersAndAvatarThenSubmit() throws Exception {
        UpdateUserInfoActivity edit = open(UpdateUserInfoActivity.class, "13800000001");
        waitFor(() -> text(R.id.ed_user_name).equals("张秀兰"));
        assertEquals("北京康宁医院,北京仁爱医院", text(R.id.tv_hospital));
        assertEquals("是", text(R.id.tv_zj_ph));

        pick(R.id.tv_zj_ph, 1);
        assertEquals("否", text(R.id.tv_zj_ph));
        pick(R.id.tv_nurseType, 1);
        assertEquals("月嫂", text(R.id.tv_nurseType));
        pick(R.id.bt_nation, 3);
        assertEquals(StrUtils.getMinZuList().get(3), text(R.id.ed_nation));
        // Checking rows 0 and 2 must give their names joined by a comma in row order.
        check(R.id.tv_scfx, 0, 2);
        assertEquals("高血压护理,心脏病护理", text(R.id.tv_scfx));

        view(R.id.tv_city).performClick();
        var area = ShadowDialog.getLatestDialog();
        NumberPicker provinces = area.findViewById(R.id.mWheelView);
        NumberPicker cities = area.findViewById(R.id.mWheelView2);
        waitFor(() -> provinces.getDisplayedValues() != null && cities.getDisplayedValues() != null);
        // One scroll down the province wheel moves it to the second province, whose city list
        // starts with that same name; a second scroll reaches the third province with two cities,
        // and the city wheel is then moved to the second.
        assertEquals(Arrays.asList("北京市", "上海市", "广东省"), Arrays.asList(provinces.getDisplayedValues()));
        scrollDown(provinces);
        waitFor(() -> cities.getDisplayedValues()[0].equals("上海市"));
        scrollDown(provinces);
        waitFor(() -> Arrays.asList(cities.getDisplayedValues()).equals(Arrays.asList("广州市", "深圳市")));
        scrollDown(cities);
        area.findViewById(R.id.bt_sure).performClick();
        assertEquals("广东省深圳市", text(R.id.tv_city));
        // Picking an area starts a hospital request with a loading dialog; the checklist is opened
        // only after that dialog closes, so it lists the new area's hospitals.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // getHospital's loading dialog
        check(R.id.tv_hospital, 0);
        assertEquals("深圳华康医院", text(R.id.tv_hospital));

        // The first submit is refused with the upload-avatar toast because this profile has no
        // image yet.
        view(R.id.bt_edit).performClick();
        assertEquals("上传头像", ShadowToast.getTextOfLatestToast());
        view(R.id.btn_head).performClick();
        dialogView(R.id.btn_photo).performClick();
        // One image without a compress path, so the page must use its real path.
        galleryReturns(1, 0);
        waitFor(() -> showsPicked(page.findViewById(R.id.iv_head)));

        view(R.id.bt_edit).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject saved = user("13800000001");
        // The saved image path must end with the picked file's name, as stored by the stub's file
        // upload.
        assertTrue(saved.get("image").getAsString().endsWith("/files/1_picked0.png"));
        assertEquals("1", saved.get("home").getAsString());
        assertEquals("1", saved.get("nurseType").getAsString());
        assertEquals("广东省", saved.get("province").getAsString());
        assertEquals("深圳市", saved.get("city").getAsString());
        assertEquals("5", saved.get("hospitalIds").getAsString());
    }

    @Test
    public void areaWithoutHospitalsSaysSo() {
        open(UpdateUserInfoActivity.class, "13800000001");
        waitFor(() -> text(R.id.ed_user_name).equals("张秀兰"));
        // Hospitals are cleared after the page loaded, so the area chosen next has none to offer.
        server.data.hospitals.clear();
        view(R.id.tv_city).performClick();
        var area = ShadowDialog.getLatestDialog();
        waitFor(() -> ((NumberPicker) area.findViewById(R.id.mWheelView2)).getDisplayedValues() != null);
        area.findViewById(R.id.bt_sure).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        view(R.id.tv_hospital).performClick();
        assertEquals("当前区域暂无医院", ShadowToast.getTextOfLatestToast());
    }

    private UpdateUserInfoActivity editWithAvatar() {
        // Giving the profile an image lets the avatar check pass, so these tests reach the field
        // checks behind it.
        user("13800000001").addProperty("image", "http://127.0.0.1:" + server.port() + "/files/head.png");
        UpdateUserInfoActivity edit = open(UpdateUserInfoActivity.class, "13800000001");
        waitFor(() -> !text(R.id.ed_user_name).isEmpty());
        return edit;
    }

    @Test
    public void requiredFieldsAreCheckedInTheCodesOrder() {
        UpdateUserInfoActivity edit = editWithAvatar();
        // fields and toasts are parallel arrays: with all fields blank, each submit must give the
        // toast of the first blank field, and that field is then filled.
        int[] fields = {R.id.ed_user_name, R.id.ed_idCard, R.id.ed_phone, R.id.ed_nation, R.id.ed_year, R.id.tv_city,
                R.id.tv_hospital, R.id.tv_nurseType, R.id.ed_hj_address, R.id.ed_jz_address, R.id.tv_scfx, R.id.tv_zj_ph,
                R.id.ed_jj_lxr, R.id.ed_jj_lxr_tel};
        String[] toasts = {"请输入姓名", "请输入身份证号", "请输入手机号", "请选择民族", "请输入工作经验", "请选择区域",
                "请选择医院", "请选择护工身份", "请输入户籍地址", "请输入居住地址", "请选择擅长方向", "请选择是否接受住家陪护",
                "请输入紧急联系人姓名", "请输入紧急联系人电话"};
        for (int id : fields) {
            ((TextView) view(id)).setText("");
        }
        for (int i = 0; i < fields.length; i++) {
            view(R.id.bt_edit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((TextView) view(fields[i])).setText(i == 1 ? "110105198004122346" : "x");
        }
        view(R.id.bt_edit).performClick();
        waitFor(edit::isFinishing);
    }

    @Test
    public void idCardGivesBirthdayAgeAndGender() {
        UpdateUserInfoActivity edit = editWithAvatar();
        ((TextView) view(R.id.ed_idCard)).setText("1101051990");
        view(R.id.bt_edit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Tomorrow's date thirty years back means this year's birthday has not come yet, so the
        // expected age is 29, and Period.between gives the same.
        LocalDate birthday = LocalDate.now().plusDays(1).minusYears(30); // not yet this year
        ((TextView) view(R.id.ed_idCard)).setText("110105" + birthday.format(DateTimeFormatter.BASIC_ISO_DATE) + "0031");
        view(R.id.bt_edit).performClick();
        waitFor(edit::isFinishing);
        JsonObject saved = user("13800000001");
        assertEquals(birthday.toString(), saved.get("birthday").getAsString());
        assertEquals("男", saved.get("gender").getAsString());
        assertEquals(String.valueOf(Period.between(birthday, LocalDate.now()).getYears()), saved.get("age").getAsString());
    }

    @Test
    public void loadedCityOffersItsHospitals() {
        open(UpdateUserInfoActivity.class, "13800000001");
        waitFor(() -> text(R.id.ed_user_name).equals("张秀兰"));
        // Settling lets the loaded city's hospital list arrive, so the checklist has rows before
        // row 1 is ticked.
        settle();
        check(R.id.tv_hospital, 1);
        assertEquals("北京仁爱医院", text(R.id.tv_hospital));
    }

    @Test
    public void liveInCanBePickedWhenTheProfileDidNotLoad() {
        loginAs("13800000001");
        // The expired token makes the profile load fail; the live-in wheel must still work with no
        // loaded data.
        SharedCacheUtils.put("TOKEN", "expired");
        page = Robolectric.setupActivity(UpdateUserInfoActivity.class);
        settle();
        pick(R.id.tv_zj_ph, 0);
        assertEquals("是", text(R.id.tv_zj_ph));
    }

    @Test
    public void provinceWithoutCitiesEmptiesTheCityWheel() {
        // A fourth province with id 4 and no cities; three scrolls from the first province reach
        // it.
        Data.Area hongKong = new Data.Area();
        hongKong.id = 4;
        hongKong.name = "香港";
        server.data.areas.add(hongKong);
        open(UpdateUserInfoActivity.class, "13800000001");
        view(R.id.tv_city).performClick();
        var area = ShadowDialog.getLatestDialog();
        NumberPicker provinces = area.findViewById(R.id.mWheelView);
        waitFor(() -> ((NumberPicker) area.findViewById(R.id.mWheelView2)).getDisplayedValues() != null);
        for (int i = 0; i < 3; i++) {
            scrollDown(provinces);
        }
        settle();
        area.findViewById(R.id.bt_sure).performClick();
        // The area text must start with the province name and contain no city, which shows the
        // city wheel was emptied; the message argument prints the text if the check fails.
        assertTrue(text(R.id.tv_city), text(R.id.tv_city).startsWith("香港") && !text(R.id.tv_city).contains("市"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked picture, really scaled into its view
    public void feedbackWithUploadedPictures() throws Exception {
        AdviceActivity advice = open(AdviceActivity.class, "13800000001");
        view(R.id.bt_open).performClick();
        assertEquals("请填写您的反馈及建议", ShadowToast.getTextOfLatestToast());
        ((TextView) view(R.id.et_info)).setText("排班通知能早点发吗");
        view(R.id.bt_open).performClick();
        assertEquals("留下您的联系方式", ShadowToast.getTextOfLatestToast());
        ((TextView) view(R.id.et_mobile)).setText("13800000001");

        GridView grid = (GridView) view(R.id.mGrid);
        // Before any picture is chosen, position 0 is the cell that opens the gallery.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        galleryReturns(2, 1);
        // Two pictures give three cells, one more than the pictures; the second picture must be
        // shown, and its path is kept.
        waitFor(() -> grid.getChildCount() == 3 && showsPicked(grid.getChildAt(1).findViewById(R.id.item_grida_image)));
        String kept = ((UploadFileAdapter) grid.getAdapter()).getPath().get(1).path;
        // Deleting the first picture leaves only the kept one, so the submitted image must equal
        // its path alone.
        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());

        view(R.id.bt_open).performClick();
        waitFor(advice::isFinishing);
        JsonObject sent = server.data.feedbacks.get(0);
        assertEquals("排班通知能早点发吗", sent.get("opinion").getAsString());
        assertEquals("13800000001", sent.get("phone").getAsString());
        assertEquals(kept, sent.get("image").getAsString());
    }

    @Test
    public void atMostNinePictures() throws Exception {
        open(AdviceActivity.class, "13800000001");
        GridView grid = (GridView) view(R.id.mGrid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        galleryReturns(9, 9);
        // Nine pictures give ten cells, and the tenth, at position 9, must refuse with the limit
        // toast and start no gallery request.
        waitFor(() -> grid.getAdapter().getCount() == 10);
        grid.performItemClick(grid.getChildAt(9), 9, 9);
        assertEquals("最多上传9张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }
}
