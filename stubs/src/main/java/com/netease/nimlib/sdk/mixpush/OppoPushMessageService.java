// Stand-in for the NIM SDK's OPPO mix-push service OppoPushMessageService (com.netease.nimlib push, not served):
// the vendor's push never reaches this host, so nothing is delivered and processMessage does nothing.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class OppoPushMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, DataMessage message) {
    }
}
