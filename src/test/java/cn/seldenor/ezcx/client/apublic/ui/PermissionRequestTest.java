/*
 * Checks that the phone button on ContactCustomerAty asks for CALL_PHONE first: a denial shows the
 * permission toast and dials nothing, and once the permission is granted a click dials the number
 * saved under Service_phone directly.
 */
package cn.seldenor.ezcx.client.apublic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.seldenor.ezcx.client.apublic.R;
import cn.seldenor.ezcx.client.apublic.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void callingTheServiceAsksForThePhonePermissionAndDialsTheServersNumber() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "Service_phone", "4000000000"); // as the start saves it
        ContactCustomerAty screen = Robolectric.buildActivity(ContactCustomerAty.class).setup().get();
        String call = Manifest.permission.CALL_PHONE;

        screen.findViewById(R.id.tv_phone).performClick();
        // The request code is read back so the result below answers that same request.
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
        // The test delivers the denial itself, in place of the user's answer in the system dialog.
        screen.onRequestPermissionsResult(code, new String[]{call}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.permission_call), ShadowToast.getTextOfLatestToast());

        // With the permission granted, the click starts ACTION_CALL at once, with no new request
        // in between.
        shadowOf(screen).grantPermissions(call);
        screen.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The number comes from preferences, as tel: plus the saved value.
        assertEquals("tel:4000000000", dial.getData().toString());
    }
}
