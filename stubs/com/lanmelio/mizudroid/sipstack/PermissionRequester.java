/*
 * Stand-in for the Mizu WebPhone engine's permission helper (not in the tree): the call SipStack
 * makes. It asks the activity for the permissions; the rationale text is not shown.
 */
package com.lanmelio.mizudroid.sipstack;

import android.app.Activity;
import android.content.Context;

import com.lanmelio.jvoip.PermissionResultListener;

public class PermissionRequester {
    public static void requestPermissions(Context context, String[] permissions, String rationale, Object title,
            PermissionResultListener listener) {
        if (context instanceof Activity) ((Activity) context).requestPermissions(permissions, 1);
    }
}
