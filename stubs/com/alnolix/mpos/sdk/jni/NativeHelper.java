/*
 * Stand-in for the Ingenico mPOS SDK's native layer (not served): keeps the service address, keys
 * and session, sends the SDK's requests to the mPOS service over HTTP, and runs reader and service
 * work on one background thread, handing the outcome to the main thread as the SDK does.
 */
package com.alnolix.mpos.sdk.jni;

import android.os.Handler;
import android.os.Looper;

import com.alnolix.mpos.sdk.callbacks.PingCallback;
import com.alnolix.mpos.sdk.utils.NativeDelegateImpl;
import com.alnolix.mpos.sdk.utils.URLConnectionImpl;
import com.valnetia.roamreaderunifiedapi.LoggerInterface;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntConsumer;

public class NativeHelper {

    public interface Task {
        void run() throws Exception;
    }

    private static String publicKeyId, privateKeyId, serviceUrl;
    public static String session;
    private static NativeDelegateImpl nativeDelegate;
    private static URLConnectionImpl requests;
    private static LoggerInterface logger;
    private static boolean logging;
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mPOS");
        thread.setDaemon(true);
        return thread;
    });

    public static void setNativeDelegate(NativeDelegateImpl delegate) {
        nativeDelegate = delegate;
    }

    public static void initializeRoam(String publicKey, String privateKey, String url) {
        publicKeyId = publicKey;
        privateKeyId = privateKey;
        serviceUrl = url;
    }

    public static void setMCMRequestDelegate(URLConnectionImpl delegate) {
        requests = delegate;
    }

    public static void release() {
        session = null;
    }

    public static void sendDiagnostics(boolean enable) {
        log("diagnostics " + enable);
    }

    public static void setLogging(boolean enable) {
        logging = enable;
    }

    public static void setCustomLogger(LoggerInterface customLogger) {
        logger = customLogger;
    }

    public static void ping(PingCallback callback) {
        work(() -> {
            int code = call("/ping", new JSONObject()).getInt("code");
            onMain(() -> callback.done(code));
        }, callback::done);
    }

    /** Runs task on the SDK's thread; if it throws, failed gets code 1002 (connection error) on the main thread. */
    public static void work(Task task, IntConsumer failed) {
        worker.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                log("failed: " + e);
                onMain(() -> failed.accept(1002));
            }
        });
    }

    public static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Posts body, with the keys and session, to the service's path and returns its answer. */
    public static JSONObject call(String path, JSONObject body) throws Exception {
        body.put("publicKeyId", publicKeyId).put("privateKeyId", privateKeyId).put("session", session);
        log(path);
        return requests.post(serviceUrl + path, body);
    }

    private static void log(String message) {
        if (logging && logger != null) logger.log("mPOS", message);
    }
}
