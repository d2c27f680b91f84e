/*
 * Runs Robolectric tests of the two express certification steps against a local BackendServer. The
 * licence step and the vehicle step it starts are each filled in by typing, picking dates and
 * taking photos. takePhoto registers a camera activity that resolves the capture intent and writes
 * a JPEG to the URI the app asks for. It then passes results back by hand through
 * TackPictureActivity to the screen, and AccountTest reuses it for avatars. Checks read
 * "certify_submissions" and "express_certify" from the server, and waitFor polls until a screen
 * finishes.
 */
package cn.seldenor.xixiandriver.ui.activity;

import static cn.seldenor.xixiandriver.ui.activity.HomeScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

import cn.seldenor.ezcx.client.apublic.base.BaseApplication;
import cn.seldenor.ezcx.client.apublic.model.api.ApiDefine;
import cn.seldenor.ezcx.client.apublic.model.entity.UserEntry;
import cn.seldenor.ezcx.client.apublic.ui.TackPictureActivity;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;
import cn.seldenor.xixiandriver.R;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * One server serves the whole class: it is started before the first test and stopped after the
     * last.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        System.setProperty(ApiDefine.SERVER_HOST, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The seeded driver with neither express certification step sent yet (state 3). */
    private static Application signInUncertified() {
        // Copies the first driver's user so the server record is untouched, sets
        // express_owner_certify to 0 and both step states to 3, and caches it. Camera permission
        // is granted for the photo steps.
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "uid", 1);
        SPUtils.put(app, "token", "token-1");
        JsonObject user = server.list("drivers").get(0).getAsJsonObject().getAsJsonObject("user").deepCopy();
        user.addProperty("express_owner_certify", 0);
        user.addProperty("express_certify_one", 3);
        user.addProperty("express_certify_two", 3);
        BaseApplication.setCachedUser(new Gson().fromJson(user, UserEntry.DataBean.UserBean.class));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return app;
    }

    /** Taps a photo box, chooses to take a photo, and the camera app (played here) takes it. */
    static void takePhoto(Activity screen, int photoView) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A camera activity is registered with an ACTION_IMAGE_CAPTURE filter in the default
        // category, so the app's capture intent resolves to it.
        ComponentName cameraApp = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capturing);
        screen.findViewById(photoView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        // Choosing "take photo" starts TackPictureActivity for a result, and that screen in turn
        // starts the camera capture for a result.
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TackPictureActivity.class.getName(), capture.intent.getComponent().getClassName());
        TackPictureActivity picture = Robolectric.buildActivity(TackPictureActivity.class, capture.intent).setup().get();
        picture.findViewById(R.id.tv_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(picture).getNextStartedActivityForResult();
        // The app names its file through EXTRA_OUTPUT; a 64x48 bitmap compressed as JPEG at
        // quality 90 is written there so the app finds a real image.
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns RESULT_OK with no data, since the image is already at the URI. The
        // picture screen's own result is then forwarded to the screen as the answer to its
        // request.
        shadowOf(picture).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(capture.intent, shadowOf(picture).getResultCode(), shadowOf(picture).getResultIntent());
    }

    private static void pickDate(Activity screen, int dateView) {
        screen.findViewById(dateView).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 5 picks 1 June 2015.
        picker.updateDate(2015, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper so work the date callback posted has run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void theLicenceStepSendsItsPhotosAndTheVehicleStepItOpensSendsItsPhotosWithStepOnesId() throws Exception {
        Application app = signInUncertified();
        DriverAuth2Aty auth = Robolectric.buildActivity(DriverAuth2Aty.class,
                new Intent(app, DriverAuth2Aty.class).putExtra("from", "driverfragment")).setup().get();
        pickDate(auth, R.id.tv_receive_date);
        type(auth, R.id.et_driving_license_number, "610102199001011231");
        type(auth, R.id.et_city_name, "Xi'an");
        type(auth, R.id.et_age, "35");
        for (int photo : new int[]{R.id.iv_licence_front, R.id.iv_licence_back, R.id.iv_idcard_front, R.id.iv_idcard_back}) {
            takePhoto(auth, photo);
        }
        // The count before committing lets the test check that exactly one new submission arrives.
        int sent = server.list("certify_submissions").size();

        auth.findViewById(R.id.tv_commit).performClick();
        waitFor(auth::isFinishing);
        assertEquals(sent + 1, server.list("certify_submissions").size());
        assertEquals("610102199001011231", submission().get("driving_license_number").getAsString());
        // Sending step one moves its state from 3 to 2.
        assertEquals(2, certifyState("certify_one"));
        // The id of the step-one submission, which the vehicle step must send as certify_id.
        String certifyId = submission().get("id").getAsString();
        // The licence step starts the vehicle step and passes on the same "from" extra.
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(DriverAuthNext2Aty.class.getName(), next.getComponent().getClassName());
        assertEquals("driverfragment", next.getStringExtra("from"));

        // The vehicle step, opened as the licence step opens it, takes the brand from the brand list.
        DriverAuthNext2Aty vehicle = Robolectric.buildActivity(DriverAuthNext2Aty.class, next).setup().get();
        sendVehicleStep(vehicle);
        assertEquals(certifyId, submission().get("certify_id").getAsString());
    }

    private static void sendVehicleStep(DriverAuthNext2Aty auth) throws Exception {
        type(auth, R.id.et_licence_plate, "SN-A12345");
        type(auth, R.id.et_owner_name, "Wang Li");
        type(auth, R.id.et_engine_number, "EN123456");
        type(auth, R.id.et_vehicle_identification_number, "LVSHCAMB1CE012345");
        type(auth, R.id.et_emissions, "1.6");
        pickDate(auth, R.id.tv_registration_date);

        auth.findViewById(R.id.tv_vehicle_brand).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(auth).getNextStartedActivityForResult();
        SelectCartypeAty brands = Robolectric.buildActivity(SelectCartypeAty.class, pick.intent).setup().get();
        GridView grid = brands.findViewById(R.id.gv_brand);
        // Brands load asynchronously; the first brand's first model is "Toyota Corolla".
        waitFor(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        RecyclerView models = brands.findViewById(R.id.rv_model);
        // A model's view holder exists only after the list has bound and laid it out.
        waitFor(() -> models.findViewHolderForAdapterPosition(0) != null);
        models.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(auth).receiveResult(pick.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("Toyota Corolla", ((android.widget.TextView) auth.findViewById(R.id.tv_vehicle_brand)).getText().toString());

        for (int photo : new int[]{R.id.iv_driving_permit, R.id.iv_driving_permit_deputy, R.id.iv_commercial_policy,
                R.id.iv_qualification_certificate, R.id.iv_operating_license}) {
            takePhoto(auth, photo);
        }
        // Counted again so that only the vehicle step's own submission is checked.
        int sent = server.list("certify_submissions").size();
        auth.findViewById(R.id.tv_commit).performClick();
        waitFor(auth::isFinishing);
        assertTrue(auth.isFinishing());
        assertEquals(sent + 1, server.list("certify_submissions").size());
        assertEquals("SN-A12345", submission().get("licence_plate").getAsString());
        assertEquals(2, certifyState("certify_two"));
    }

    /**
     * The latest submission is the last element of the list.
     */
    private static JsonObject submission() {
        JsonArray sent = server.list("certify_submissions");
        return sent.get(sent.size() - 1).getAsJsonObject();
    }

    /** The step's state on the server, which the home screen loads: 2 is in review. */
    private static int certifyState(String step) {
        // Reads the state of one step from the first express_certify record.
        return server.list("express_certify").get(0).getAsJsonObject().getAsJsonObject(step).get("state").getAsInt();
    }
}
