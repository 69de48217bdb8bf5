/* Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): answers granted
 * permissions at once from the real permission state and asks for the missing ones through a
 * headless fragment of the activity, answering when the activity hands back the result. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                granted.add(new Permission(true, false));
            } else {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) return Observable.fromIterable(granted);
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        final RequestFragment requester = fragment;
        final String[] names = missing.toArray(new String[0]);
        // Granted permissions come out first and the requested ones after them, in the order the
        // system answers. RxPermissions instead emits one result per permission in the order the
        // permissions were passed.
        return Observable.fromIterable(granted).concatWith(Observable.<Permission>create(emitter -> requester.request(names, emitter)));
    }

    public static class RequestFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Permission>> pending = new SparseArray<>();
        private int nextCode;

        void request(String[] names, ObservableEmitter<Permission> emitter) {
            nextCode = nextCode % 0xff + 1;
            pending.put(nextCode, emitter);
            requestPermissions(names, nextCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            ObservableEmitter<Permission> emitter = pending.get(requestCode);
            if (emitter == null) return;
            pending.remove(requestCode);
            for (int i = 0; i < names.length; i++) {
                boolean granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(granted, !granted && shouldShowRequestPermissionRationale(names[i])));
            }
            emitter.onComplete();
        }
    }
}
