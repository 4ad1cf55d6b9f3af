package com.gallevo.sdk;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.i.InitHelper;

/**
 * Runs after a public callback has been dispatched: stamps the callback timing onto the
 * intent and hands it on for further handling.
 */
final class PostReceiveTask implements Runnable {

    final Context context;
    final Intent intent;

    final long startTimestamp;
    final long endTimestamp;

    PostReceiveTask(final Context context,
                    final Intent intent,
                    final long startTimestamp,
                    final long endTimestamp) {
        this.context = context;
        this.intent = intent;

        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
    }

    @Override
    public void run() {
        Context context = this.context;
        Intent intent = this.intent;
        long startTimestamp = this.startTimestamp;
        long endTimestamp = this.endTimestamp;

        intent.putExtra("public_callback_start_timestamp_key", startTimestamp);
        intent.putExtra("public_callback_end_timestamp_key", endTimestamp);

        InitHelper.handleCallbackIntent(context, intent);
    }
}
