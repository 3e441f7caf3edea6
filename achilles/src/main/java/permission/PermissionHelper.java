/*
 * Runtime permission requests for an activity. request answers true at once when every permission
 * is already granted; otherwise it finds or adds a headless RequestFragment under a fixed tag,
 * asks through it, and returns the fragment's result subject limited to one value.
 * onRequestPermissionsResult supplies that value.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions of a screen: emits true once all are granted, false when one is
 * refused. The request goes through a headless fragment, which gets the answer.
 */
public class PermissionHelper {

    public static final Object TRIGGER = new Object();
    private static final String TAG = "PermissionHelper";

    private final FragmentActivity activity;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        // Starts as true and ANDs in each check, so an empty permission list answers true without
        // asking.
        boolean all = true;
        for (String permission : permissions) {
            all &= isGranted(permission);
        }
        if (all) {
            return Observable.just(true);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before the next line; with a deferred commit it
            // would still be unattached when requestPermissions runs.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        // The fragment receives 42 back as the request code but does not check it.
        fragment.requestPermissions(permissions, 42);
        // The subject replays nothing, so the caller must subscribe before the answer arrives;
        // take(1) ends the stream after that one answer.
        return fragment.result.take(1);
    }

    public static class RequestFragment extends Fragment {
        /**
         * One subject per fragment, shared by every request made through it.
         */
        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result array, which Android delivers when the request is cancelled, counts
            // as refused; results [granted, denied] give false.
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(granted);
        }
    }
}
