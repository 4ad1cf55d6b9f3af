package com.ixnevan.teamviewerlib.gui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import ralleren.ncs.CabDispatch;

/** Shows messages to the user as toasts, from any thread. */
public class UIConnector {

    public static void showToast(final String message) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(CabDispatch.getContext(), message, Toast.LENGTH_LONG).show());
    }
}
