package cn.seldenor.ezcx.thirdlibrary.permissionlib;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.widget.Toast;

/**
 * An activity that asks for runtime permissions and runs a callback once they are granted.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Runs once every requested permission is granted.
     */
    public interface PermissionCallback {
        void onGranted();

        /**
         * Runs when the user refuses at least one of the permissions of the request sent with
         * requestCode. By default nothing more happens; the explanation has already been shown.
         */
        default void onDenied(int requestCode) {
        }
    }

    /** Request codes stay below 0x10000, the range FragmentActivity accepts. */
    private static final int FIRST_REQUEST_CODE = 0x100;
    private static final int LAST_REQUEST_CODE = 0xFFFF;

    private final SparseArray<PendingRequest> pendingRequests = new SparseArray<PendingRequest>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    /**
     * Runs callback at once if perms are all granted. Otherwise asks the user for them; when the
     * system suggests an explanation first, rationaleRes is shown in a dialog before the request.
     * If the user refuses, rationaleRes is shown as a toast and callback.onDenied is called.
     */
    public void requestPermission(final PermissionCallback callback, int rationaleRes, final String... perms) {
        if (EasyPermissions.hasPermissions(this, perms)) {
            callback.onGranted();
            return;
        }
        final int requestCode = takeRequestCode();
        pendingRequests.put(requestCode, new PendingRequest(callback, rationaleRes));
        if (shouldShowRationale(perms)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationaleRes)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(PermissionActivity.this, perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pendingRequests.remove(requestCode);
                            callback.onDenied(requestCode);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, perms, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PendingRequest request = pendingRequests.get(requestCode);
        if (request == null) {
            return;
        }
        pendingRequests.remove(requestCode);
        if (allGranted(grantResults)) {
            request.callback.onGranted();
        } else {
            Toast.makeText(this, request.rationaleRes, Toast.LENGTH_LONG).show();
            request.callback.onDenied(requestCode);
        }
    }

    private boolean shouldShowRationale(String[] perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty result means the request was interrupted, which counts as refused.
     */
    private static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private int takeRequestCode() {
        int code = nextRequestCode;
        nextRequestCode = code == LAST_REQUEST_CODE ? FIRST_REQUEST_CODE : code + 1;
        return code;
    }

    private static class PendingRequest {
        final PermissionCallback callback;
        final int rationaleRes;

        PendingRequest(PermissionCallback callback, int rationaleRes) {
            this.callback = callback;
            this.rationaleRes = rationaleRes;
        }
    }
}
