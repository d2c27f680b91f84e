/*
 * Runs Robolectric tests that walk the driver's account screens against a local BackendServer.
 * AccountScreens does the shared work: it signs the driver in, opens each screen from the intent
 * the app started, and polls with await until a condition holds. Screens are reached from
 * MineCenterActivity through fromCentre or from the home screen. Each test then checks the records
 * the server keeps, read through server.list, and the texts the screens show. Results from picker
 * screens are passed back with receiveResult, because separately built activities do not deliver
 * them to each other.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.utils.DateUtil;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        // Besides the stored uid, token and cached user, AccountScreens.signIn also initialises
        // the app's SDKs.
        AccountScreens.signIn(server);
    }

    /**
     * Builds a fresh personal centre, clicks the entry with this id and returns the screen it
     * starts. If no such screen was started, AccountScreens throws AssertionError.
     */
    private static <T extends Activity> T fromCentre(int entry, Class<T> screen) {
        return AccountScreens.click(Robolectric.buildActivity(MineCenterActivity.class).setup().get(), entry, screen);
    }

    /**
     * Read anew on each call, so assertions see the server's current record.
     */
    private static JsonObject driver() {
        return server.list("drivers").get(0).getAsJsonObject();
    }

    /**
     * Looks inside the fragment's own view; getView is null until the fragment has created its
     * view.
     */
    private static View view(Fragment step, int id) {
        return step.getView().findViewById(id);
    }

    @Test
    public void theLoginPasswordChangesWithTheCodeSentToThePhone() throws Exception {
        SettingActivity settings = fromCentre(R.id.mine_center_setting, SettingActivity.class);
        ModifyLoginPasswordActivity change = AccountScreens.click(settings, R.id.setting_group_reset_password, ModifyLoginPasswordActivity.class);
        // The fragments are taken in the manager's order: step one asks for the code, step two for
        // the new password.
        Fragment[] steps = change.getSupportFragmentManager().getFragments().toArray(new Fragment[0]);
        view(steps[0], R.id.btn_get_code).performClick();
        // The server records the code it sent on the driver record as "verify_code", which is then
        // typed back in.
        AccountScreens.await(() -> driver().has("verify_code"));
        ((EditText) view(steps[0], R.id.et_code)).setText(driver().get("verify_code").getAsString());
        view(steps[0], R.id.btn_next).performClick();
        ((EditText) view(steps[1], R.id.et_new_password)).setText("newpass123");
        view(steps[1], R.id.btn_confirm).performClick();

        // The screen finishes once the change is accepted, and the server's record then holds the
        // new password.
        AccountScreens.await(change::isFinishing);
        assertEquals("newpass123", driver().get("password").getAsString());
    }

    @Test
    public void thePhoneNumberChangesWithTheCodeSentToTheNewNumber() throws Exception {
        PersonalInfoActivity info = fromCentre(R.id.mycenter_avator, PersonalInfoActivity.class);
        ModifyPhoneActivity change = AccountScreens.click(info, R.id.ll_phone, ModifyPhoneActivity.class);
        Fragment[] steps = change.getSupportFragmentManager().getFragments().toArray(new Fragment[0]);
        // Step one shows the current phone number before the change.
        assertTrue(AccountScreens.shows(change, "13800000001"));
        view(steps[0], R.id.btn_change_phone).performClick();
        ((EditText) view(steps[1], R.id.et_new_phone)).setText("13900000009");
        view(steps[1], R.id.btn_get_code).performClick();
        // The third fragment becomes visible only once the code request has been answered.
        AccountScreens.await(() -> steps[2].isVisible());
        ((EditText) view(steps[2], R.id.et_code)).setText("246810");
        view(steps[2], R.id.btn_confirm).performClick();

        AccountScreens.await(change::isFinishing);
        // The new number must be stored on the driver record and on its user, shown on a freshly
        // opened personal info screen and saved in preferences.
        assertEquals("13900000009", driver().get("mobile_phone").getAsString());
        assertEquals("13900000009", driver().getAsJsonObject("user").get("mobile_phone").getAsString());
        assertTrue(AccountScreens.shows(fromCentre(R.id.mycenter_avator, PersonalInfoActivity.class), "13900000009"));
        assertEquals("13900000009", SPUtils.get(app, "mobile_phone", ""));
    }

    @Test
    public void aChangedNicknameShowsAgainAfterARestart() throws Exception {
        PersonalInfoActivity info = fromCentre(R.id.mycenter_avator, PersonalInfoActivity.class);
        info.findViewById(R.id.ll_nickname).performClick();
        // The nickname dialog's input is found by its current text "Wang" and replaced.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        AccountScreens.shown(dialog.getWindow().getDecorView(), "Wang").setText("Lin");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountScreens.await(() -> AccountScreens.shows(info, "Lin"));

        assertEquals("Lin", driver().getAsJsonObject("user").get("nickname").getAsString());
        // Signing in again re-caches the user from the server's record, so a fresh screen showing
        // "Lin" proves the change persisted.
        AccountScreens.signIn(server);
        assertTrue(AccountScreens.shows(fromCentre(R.id.mycenter_avator, PersonalInfoActivity.class), "Lin"));
    }

    @Test
    public void aNewAvatarIsTakenAndSent() throws Exception {
        // Camera permission is granted before the photo flow, which CertificationTest.takePhoto
        // plays through.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PersonalInfoActivity info = fromCentre(R.id.mycenter_avator, PersonalInfoActivity.class);
        String nickname = driver().getAsJsonObject("user").get("nickname").getAsString();
        CertificationTest.takePhoto(info, R.id.ll_avatar);
        // The upload has landed when the server's avatar reads "avatar.jpg"; the unchanged
        // nickname shows the avatar update did not overwrite it.
        AccountScreens.await(() -> "avatar.jpg".equals(driver().getAsJsonObject("user").get("avatar").getAsString()));
        assertEquals(nickname, driver().getAsJsonObject("user").get("nickname").getAsString());
    }

    @Test
    public void theQrCodeCardShowsTheDriverAndTheServersCode() throws Exception {
        DriverQrCodeAty card = fromCentre(R.id.driver_qr_code, DriverQrCodeAty.class);
        assertTrue(AccountScreens.shows(card, "Wang Li"));
        View code = card.findViewById(R.id.qr_code_image);
        // Waits until the image view carries a tag; that tag's "model" field, read by reflection,
        // must equal the first QR code path on the server.
        AccountScreens.await(() -> code.getTag() != null);
        assertEquals(server.list("qrcodes").get(0).getAsJsonObject().get("path").getAsString(),
                ReflectionHelpers.getField(code.getTag(), "model"));
    }

    @Test
    public void recommendingSharesTheInviteThroughTheChosenPlatform() throws Exception {
        RecommendActivity recommend = fromCentre(R.id.mine_myrecommended, RecommendActivity.class);
        // Storage permissions are granted before sharing, so tapping the button shows the platform
        // list.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        recommend.findViewById(R.id.recommend_btn_share).performClick();
        AccountScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("WEIXIN", platforms.getListView().getAdapter().getItem(0));

        shadowOf(platforms).clickOnItem(0);
        // Choosing the first platform in this environment ends in the share-failed toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCarsListTheDriversCars() throws Exception {
        MyCarAty cars = fromCentre(R.id.mine_mycars, MyCarAty.class);
        // Waits for the car's plate, then checks the line that combines brand, model, colour and
        // car type.
        AccountScreens.await(() -> AccountScreens.shows(cars, "SN-A12345"));
        assertTrue(AccountScreens.shows(cars, "Toyota Corolla( White  Ride-hailing car )"));
    }

    @Test
    public void theVehicleCertificationGetsTheBrandAndModelPicked() throws Exception {
        // Opened with "from" set to "driverfragment", as the app opens it.
        DriverAuthNext2Aty certification = Robolectric.buildActivity(DriverAuthNext2Aty.class,
                new Intent(app, DriverAuthNext2Aty.class).putExtra("from", "driverfragment")).setup().get();
        SelectCartypeAty picker = AccountScreens.click(certification, R.id.tv_vehicle_brand, SelectCartypeAty.class);
        GridView brands = (GridView) picker.findViewById(R.id.gv_brand);
        // The brand list loads asynchronously; this waits for the server's two brands, and picking
        // the first then loads two model rows.
        AccountScreens.await(() -> brands.getAdapter().getCount() == 2);
        brands.performItemClick(null, 0, 0);
        RecyclerView models = (RecyclerView) picker.findViewById(R.id.rv_model);
        AccountScreens.await(() -> models.getChildCount() == 2);
        assertTrue(AccountScreens.shows(picker, "Toyota"));
        models.getChildAt(1).performClick();

        // Picking a model finishes the picker with a result, which is handed back to the
        // certification screen.
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        shadowOf(certification).receiveResult(new Intent(app, SelectCartypeAty.class), Activity.RESULT_OK, picked);
        // The brand and the picked model are joined with a space.
        assertEquals("Toyota Camry", ((TextView) certification.findViewById(R.id.tv_vehicle_brand)).getText().toString());
    }

    @Test
    public void theOrderModeKeepsTheModeTheHoursAndThePlacesToTakeOrdersFrom() throws Exception {
        OrderModeSettingActivity mode = AccountScreens.click(AccountScreens.home(), R.id.tv_pattern, OrderModeSettingActivity.class);
        // The mode screen loads the driver's saved pickup places from the server.
        AccountScreens.await(() -> AccountScreens.shows(mode, "Xi'an North Railway Station"));

        mode.findViewById(R.id.tv_add_location).performClick();
        SelectAddressActivity search = AccountScreens.next(SelectAddressActivity.class);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("Bell Tower");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView places = (RecyclerView) search.findViewById(R.id.rv_address);
        AccountScreens.await(() -> places.getChildCount() == 1);
        places.getChildAt(0).performClick();
        // The chosen search result is handed back to the mode screen as the search screen's
        // result.
        shadowOf(mode).receiveResult(new Intent(app, SelectAddressActivity.class), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        AccountScreens.await(() -> AccountScreens.shows(mode, "Bell Tower"));

        RecyclerView locations = (RecyclerView) mode.findViewById(R.id.rv_location);
        // Clicking the first place asks for confirmation; accepting it removes that place, and the
        // wait lasts until it is gone.
        locations.getChildAt(0).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountScreens.await(() -> !AccountScreens.shows(mode, "Xi'an North Railway Station"));

        ((RadioButton) mode.findViewById(R.id.rb_mode_dispatch)).setChecked(true);
        ((RadioButton) mode.findViewById(R.id.rb_type_booked)).setChecked(true);
        mode.findViewById(R.id.tv_start_time).performClick();
        TimePickerDialog hours = (TimePickerDialog) ShadowDialog.getLatestDialog();
        hours.updateTime(20, 0);
        hours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mode.findViewById(R.id.tv_save).performClick();
        AccountScreens.await(mode::isFinishing);

        JsonArray modes = server.list("order_modes");
        // The last element of "order_modes" is the mode just saved.
        JsonObject saved = modes.get(modes.size() - 1).getAsJsonObject();
        // With the dispatch and booked buttons checked and 20:00 picked, the saved order_type is
        // 1, type is 2, and start_time formats as "20:00".
        assertEquals(1, saved.get("order_type").getAsInt());
        assertEquals(2, saved.get("type").getAsInt());
        assertEquals("20:00", DateUtil.format("HH:mm", saved.get("start_time").getAsLong()));
        // After one place was added and one removed, exactly one pickup place remains on the
        // server.
        assertEquals(1, server.list("send_order_locations").size());
    }

    @Test
    public void myBookingsListTheBookedOrders() throws Exception {
        // The bookings screen, reached from the home screen, lists both seeded booked orders by
        // their places.
        MyAppointmentAty bookings = AccountScreens.click(AccountScreens.home(), R.id.ll_appointment, MyAppointmentAty.class);
        AccountScreens.await(() -> AccountScreens.shows(bookings, "Bell Tower"));
        assertTrue(AccountScreens.shows(bookings, "Xianyang Airport"));
    }
}
