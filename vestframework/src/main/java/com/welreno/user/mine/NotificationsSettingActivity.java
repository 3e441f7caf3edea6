/*
 * Shows whether the system lets this app post notifications, and lets the user switch message
 * sound and vibration on or off. areNotificationsEnabled asks AppOpsManager through reflection.
 * refreshStatus uses that answer to set the status text and then either restores both toggles from
 * AppDataStore or forces them off and locks them. Each toggle change is saved in AppDataStore and
 * passed to the IM service, and tapping the status text opens the system app-details page where
 * the permission can be changed. The status is refreshed on every resume so it follows changes
 * made in system settings.
 */
package com.welreno.user.mine;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.AppDataStore;
import com.welreno.im.api.service.IImService;
import com.welreno.user.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.obtenia.ydlcommon.bean.StatusViewOptions;
import service.ServiceLocator;

import org.jetbrains.annotations.NotNull;

@Route(path = "/user/notifysetting")
public class NotificationsSettingActivity extends BaseActivity {
    /**
     * Names of the AppOpsManager field and method that areNotificationsEnabled looks up by
     * reflection.
     */
    private final static String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private final static String CHECK_OP_NO_THROW = "checkOpNoThrow";
    TextView statusText;
    ToggleButton voiceToggle, shakeToggle;


    private void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the system application details page for this app's own package.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Returns true only when checkOpNoThrow reports MODE_ALLOWED for the notification op with this
     * app's uid and package. Any reflection failure is printed and gives false, so the screen then
     * shows notifications as off.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean areNotificationsEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);

            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the argument to get is ignored and the op code constant is
            // read.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Once init has attached the toggle listeners, each setChecked call here that changes a
     * toggle's state fires its listener. That listener writes the new value to AppDataStore and
     * the IM service, so the disabled branch stores false for both settings.
     */
    private void refreshStatus() {
        if (areNotificationsEnabled(this)) {
            statusText.setText("已开启");
            voiceToggle.setClickable(true);
            shakeToggle.setClickable(true);
            if (AppDataStore.INSTANCE.getLocal().isVoice()) {
                voiceToggle.setChecked(true);
            } else {
                voiceToggle.setChecked(false);
            }
            if (AppDataStore.INSTANCE.getLocal().isShake()) {
                shakeToggle.setChecked(true);
            } else {
                shakeToggle.setChecked(false);
            }
        } else {
            statusText.setText("未开启");
            voiceToggle.setChecked(false);
            voiceToggle.setClickable(false);
            shakeToggle.setChecked(false);
            shakeToggle.setClickable(false);
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.user_mine_activity_notifications_setting;
    }

    @Override
    protected void initDataAndEvent() {
        statusText = (TextView) findViewById(R.id.tv_isopen);
        voiceToggle = (ToggleButton) findViewById(R.id.tb_voice);
        shakeToggle = (ToggleButton) findViewById(R.id.tb_shake);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after the user comes back from the system settings page, so the text and
        // toggles match the current permission.
        refreshStatus();
    }

    /**
     * refreshStatus runs before the listeners are attached, so the first restore from AppDataStore
     * neither writes back nor calls the IM service.
     */
    void init() {
        refreshStatus();
        voiceToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppDataStore.INSTANCE.getLocal().putVoice(isChecked);
                // Exceptions from locating or calling the IM service are swallowed. The stored
                // preference is still saved even when the IM side is not updated.
                try {
                    ServiceLocator.INSTANCE.getService(IImService.class).imInSetRing(isChecked);
                } catch (Exception e) {
                }
            }
        });
        shakeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppDataStore.INSTANCE.getLocal().putShake(isChecked);
                try {
                    ServiceLocator.INSTANCE.getService(IImService.class).imInSetVibrate(isChecked);
                } catch (Exception e) {

                }
            }
        });

        // Tapping the status text sends the user to system settings, the only place the
        // notification permission can be changed.
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings(NotificationsSettingActivity.this);
            }
        });


    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }
}
