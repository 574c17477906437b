// Stand-in for the JPush SDK's push service (a push server's client): a plain Service that does
// nothing; pushed orders reach the app as a broadcast that a run sends.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
