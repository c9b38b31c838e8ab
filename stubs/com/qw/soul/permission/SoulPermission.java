// Stand-in for SoulPermission (com.qw.soul.permission.SoulPermission), not served: checks runtime
// permissions and asks for the missing ones through the activity on top (followed from the application's
// activity callbacks; InitProvider starts it), reporting the outcome to a listener.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks each permission with ContextCompat and asks for the missing ones through a headless
 * support fragment on the activity last created or resumed, which lifecycle callbacks registered
 * once by init keep track of. The listener gets every permission when all end up granted, and
 * otherwise only the refused ones. Without a live FragmentActivity on top, it reports all of them
 * as denied without asking.
 */
public class SoulPermission {
    private static final String TAG = "SoulPermission";
    private static final int REQUEST_CODE = 43;
    private static final SoulPermission INSTANCE = new SoulPermission();

    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        if (INSTANCE.application != null) return;
        INSTANCE.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        if (application == null) throw new IllegalStateException("SoulPermission is not initialised (InitProvider)");
        final String[] names = permissions.getPermissionsString();
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(application, name) != PackageManager.PERMISSION_GRANTED) missing.add(name);
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(check(names));
            return;
        }
        Activity activity = topActivity.get();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            listener.onPermissionDenied(denied(check(names)));
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.request(missing.toArray(new String[0]), () -> {
            Permission[] all = check(names);
            Permission[] refused = denied(all);
            if (refused.length == 0) listener.onAllPermissionOk(all);
            else listener.onPermissionDenied(refused);
        });
    }

    private Permission[] check(String[] names) {
        Permission[] result = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = new Permission(names[i], ContextCompat.checkSelfPermission(application, names[i]));
        }
        return result;
    }

    private static Permission[] denied(Permission[] all) {
        List<Permission> refused = new ArrayList<>();
        for (Permission p : all) {
            if (!p.isGranted()) refused.add(p);
        }
        return refused.toArray(new Permission[0]);
    }

    /** The headless fragment that receives the permission result. */
    public static class RequestFragment extends Fragment {
        private Runnable pending;

        void request(String[] permissions, Runnable onResult) {
            pending = onResult;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) return;
            Runnable onResult = pending;
            pending = null;
            onResult.run();
        }
    }
}
