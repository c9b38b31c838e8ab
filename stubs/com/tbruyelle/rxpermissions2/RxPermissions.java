// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions), not served: asks the
// Activity's runtime-permission API through a headless fragment and hands the answer on as an Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.SingleSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The library puts its fragment in the fragment's child fragment manager; this uses the host
     * activity's.
     */
    public RxPermissions(@NonNull Fragment fragment) {
        this(fragment.requireActivity());
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true once if every permission is granted (asking for those that aren't), else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            final List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) missing.add(p);
            }
            // An empty list emits true; the library errors with IllegalArgumentException.
            if (missing.isEmpty()) return Observable.just(true);
            return fragment().request(missing.toArray(new String[0])).toObservable();
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** The headless fragment that receives the permission result. */
    public static class PermissionsFragment extends Fragment {
        private SingleSubject<Boolean> pending;

        SingleSubject<Boolean> request(String[] permissions) {
            SingleSubject<Boolean> subject = SingleSubject.create();
            // Only the latest subject is kept, so an earlier waiting request never emits; the
            // library keeps one per permission.
            pending = subject;
            requestPermissions(permissions, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) return;
            boolean granted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            SingleSubject<Boolean> subject = pending;
            pending = null;
            subject.onSuccess(granted && permissions.length > 0);
        }
    }
}
