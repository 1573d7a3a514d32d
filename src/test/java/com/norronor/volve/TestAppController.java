package com.norronor.volve;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * The host's part under Robolectric: a device always has a signing certificate, which
 * AppController.printHashKey reads; Robolectric gives the app none. Robolectric creates this class
 * in place of AppController.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        super.onCreate();
    }
}
