package hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.activity.SplashActivity;
import com.welreno.im.api.service.IImService;

import imcore.ImCredentials;
import imcore.ImLoginCallback;

import service.ServiceLocator;

/** The signed-in user's IM data, held by the IM service. */
public final class ImDataManager {
    public static final ImDataManager INSTANCE = new ImDataManager();

    private ImDataManager() {
    }

    /** Opens the main page on [tab]. */
    public static void mainIntent(Context context, int tab) {
        context.startActivity(MainActivity.Companion.newIntent(context, tab, false));
    }

    public static void mainIntent(Context context) {
        mainIntent(context, 0);
    }

    /** Goes on with the app's start (the splash page) after the unlock check. */
    public static void splashIntent(Activity activity) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }

    public static IImService getImService() {
        return ServiceLocator.get(IImService.class);
    }

    public static void imSetAccount(String account) {
        getImService().setAccount(account);
    }

    @SuppressWarnings("unchecked")
    public static void imLogin(ImCredentials credentials, ImLoginCallback<?> callback) {
        getImService().login(credentials, (ImLoginCallback<ImCredentials>) callback);
    }

    /** Drops the IM session and what the IM service caches for the user. */
    public void clearImData() {
        ServiceLocator.get(IImService.class).clear();
    }
}
