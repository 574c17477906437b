// Stand-in for the Umeng share SDK (a sign-in/share service, not rebuilt): the app shares through
// Android's share chooser, so the activity results it is handed are ignored.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
