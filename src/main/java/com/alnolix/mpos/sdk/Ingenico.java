package com.alnolix.mpos.sdk;

import android.content.Context;
import android.os.Build;

import com.getkeepsafe.relinker.ReLinker;
import com.alnolix.mpos.sdk.callbacks.PingCallback;
import com.alnolix.mpos.sdk.jni.NativeHelper;
import com.alnolix.mpos.sdk.utils.InputParameterValidation;
import com.alnolix.mpos.sdk.utils.NativeDelegateImpl;
import com.alnolix.mpos.sdk.utils.URLConnectionImpl;
import com.valnetia.roamreaderunifiedapi.LoggerInterface;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;

import java.io.File;

/**
 * Singleton class
 * The SDK entry point. This class provides access to all SDKs functionality.
 *
 * <p><b>Note:</b> Before using this <code>Ingenico</code> instance {@link #initialize(Context, String, String, String)} or
 * {@link #initialize(Context, String, String, String, int, int)} should be called.
 */
public class Ingenico {

    static {
        // From API 18 the main native library is loaded once at class load. Below 18 it is loaded
        // through ReLinker in initialize(), which needs a Context, so nothing native is available
        // there until initialize() runs.
        if (Build.VERSION.SDK_INT >= 18) {
// Load the native dependencies. These should always be available for Jelly Bean devices.
            System.loadLibrary("roamEmvSdkNative");
        }
    }

    /**
     * The identifier which was used to initialize this instance.
     *
     * <p><b>Note:</b> This value is set by {@link #initialize(Context, String, String, String, int, int)}
     *
     * @return client ID
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * The singleton instance of this class
     * <p>
     * Access the SDK's functions using this instance
     */
    public static Ingenico instance;

    /**
     * Lazily creates the single instance. synchronized keeps two threads from each creating one,
     * but the public static field can still be read or replaced directly without the lock.
     */
    public static synchronized Ingenico getInstance() {
        if (instance == null) {
            instance = new Ingenico();
        }

        return instance;
    }

    /**
     * A flag which indicates whether this <code>Ingenico</code> instance is initialized with the service.
     * <p>
     * <b>Note:</b> On devices below API level 18, when this flag is false, most of the methods on this
     * instance will throw an {@link IllegalStateException}.
     */
    public boolean initialized = false;

    /**
     * The identifier which was used to initialize this instance.
     * <p>
     * <b>Note:</b> This field is set by {@link #initialize(Context, String, String, String, int, int)}
     */
    public String clientId;

    /**
     * Synchronizes the access to the initialized field.
     */
    public final Object lock = new Object();

    public final User user = new User();
    public final Payment payment = new Payment();
    public final PaymentDevice paymentDevice = new PaymentDevice();
    public final StoreAndForward storeAndForward = new StoreAndForward();

    /**
     * Indicates where this <code>Ingenico</code> instance is initialized with. This method returns
     * a <code>boolean</code>.
     *
     * @return Flag indicates if this <code>Ingenico</code> is already initialized.
     */
    public final boolean isInitialized() {
        // Reads go through the lock so that a flag written by initialize() or release() on another
        // thread is seen here.
        synchronized (lock) {
            return initialized;
        }
    }

    /**
     * Checks if this <code>Ingenico</code> instance is already initialized. This method does not
     * return any value. If not initialized on a device below API level 18, an
     * <code>IllegalStateException</code> exception is thrown.
     *
     * @throws IllegalStateException When this method is called before it is initialized.
     */
    public final void checkInitialized() throws IllegalStateException {
        // The guard only throws below API 18. On 18 and later an uninitialized instance passes, so
        // every accessor that relies on it returns its object even before initialize() runs.
        if (!isInitialized() && Build.VERSION.SDK_INT < 18) {
            throw new IllegalStateException("Ingenico instance is not yet initialized, see initialize");
        }
    }

    /**
     * Provides access to {@link PaymentDevice} functionality. This method returns a
     * <code>PaymentDevice</code> object from class {@link PaymentDevice}
     *
     * @return  {@link PaymentDevice}
     * @throws IllegalStateException If this method is called before initializing this <code>Ingenico</code>
     */
    public PaymentDevice device() throws IllegalStateException {
        checkInitialized();

        return paymentDevice;
    }

    /**
     * Initializes a singleton instance of {@link Ingenico}
     *
     * @param context App context
     * @param publicKeyId  The public key identifier of your mPOS service provider.
     * @param privateKeyId The private key identifier of your mPOS service provider.
     * @param serviceUrl The root URL endpoint of your mPOS service provider.
     * @throws IllegalArgumentException When the default timeouts are rejected.
     */
    public void initialize(Context context, String publicKeyId, String privateKeyId, String serviceUrl) throws IllegalArgumentException {
        // Both timeouts default to 60_000 ms, the top of the accepted range.
        this.initialize(context, publicKeyId, privateKeyId, serviceUrl, 60_000, 60_000);
    }

    /**
     * Initializes a singleton instance of {@link Ingenico}
     *
     * @param context Application context
     * @param publicKeyId The public key identifier of your mPOS service provider.
     * @param privateKeyId The private key identifier of your mPOS service provider.
     * @param serviceUrl The root URL endpoint of your mPOS service provider.
     * @param connectionTimeout HTTP connection timeout in milliseconds. Must be in range 10000 - 60000 milliseconds.
     * @param readTimeout HTTP read timeout in milliseconds. Must be in range 10000 - 60000 milliseconds.
     * @throws IllegalArgumentException When any of the following conditions are violated:
     * <ul>
     * <li>
     *    <code>connectionTimeout</code> not in range 10000 - 60000
     * </li>
     * <li>
     *    <code>readTimeout</code> not in range 10000 - 60000
     * </li>
     * </ul>
     */
    public void initialize(Context context, String publicKeyId, String privateKeyId, String serviceUrl, int connectionTimeout, int readTimeout) throws IllegalArgumentException {
        // Both timeouts are checked before any library load or native call, so an out-of-range
        // value leaves the instance unchanged. For example, 5_000 or 61_000 is rejected, while
        // 10_000 and 60_000 are accepted if the range is inclusive.
        InputParameterValidation.requiresWithinRange(connectionTimeout, 10_000, 60_000,
                "connectionTimeout should be between  10000 - 60000 milliseconds");

        InputParameterValidation.requiresWithinRange(readTimeout, 10_000, 60_000,
                "readTimeout should be between 10000 - 60000 milliseconds");

        // Load order matters: the shared C++ runtime and the other libraries come first so that
        // roamEmvSdkNative can resolve its dependencies when it is loaded last.
        if(Build.VERSION.SDK_INT < 18 ) {
            /* These native dependencies may be missing in certain Android 4.x devices. */
            ReLinker.loadLibrary(context, "c++_shared");
            ReLinker.loadLibrary(context, "IMSsqlite");
            ReLinker.loadLibrary(context, "landimposaudio");
            ReLinker.loadLibrary(context, "roamEmvSdkNative");
        }

        // The firmwares directory is created under the app's files directory if absent. The
        // mkdir() result is ignored, so a failure here is silent.
        File firmwarePath = new File(context.getFilesDir() + "/firmwares");
        if (!firmwarePath.exists()) {
            firmwarePath.mkdir();
        }
        // The native delegate is set before initializeRoam, since the native layer may call back
        // through it during setup. The request delegate carries the validated timeouts for HTTP
        // calls.
        clientId = publicKeyId;
        NativeHelper.setNativeDelegate(new NativeDelegateImpl(context));
        NativeHelper.initializeRoam(publicKeyId, privateKeyId, serviceUrl);
        NativeHelper.setMCMRequestDelegate(new URLConnectionImpl(connectionTimeout, readTimeout));

        // The flag is set only after every native setup step returns, so isInitialized() never
        // reports true for a partial setup. If a step throws, the flag stays false.
        synchronized (lock) {
            initialized = true;
        }
    }

    /**
     * Releases this instance and destroys all SDK resources. Once released, a new instance must be
     * acquired via {@link #initialize(Context, String, String, String)}, or {@link #initialize(Context, String, String, String, int, int)}
     *
     */
    public void release() {
        // Calling release on an uninitialized instance does nothing, so repeated calls are
        // harmless.
        if (!isInitialized()) {
            return;
        }

        // device() calls checkInitialized(), which passes here because isInitialized() was just
        // seen true; on API 18+ it never throws anyway. The reader is released before the native
        // layer so it is not left connected to torn-down native state.
        if (device().initialized()) {
            device().release();
        }
        NativeHelper.release();

        // The flag is cleared last, after native release. Until then, concurrent accessors still
        // see the instance as initialized.
        synchronized (lock) {
            initialized = false;
        }
    }

    /**
     * Allows you to enable sending logs to the service for diagnostics purpose.
     *
     * @param enable Flag indicating whether to enable server logging or not.
     * @throws IllegalStateException If this is called before initializing this <code>Ingenico</code>
     */
    public void sendDiagnostics(boolean enable) throws IllegalStateException {
        checkInitialized();

        NativeHelper.sendDiagnostics(enable);
    }

    /**
     * Allows you to enable logging on native layer.
     *
     * @param enable Flag indicating whether to enable logging or not.
     * @throws IllegalStateException If this is called before initializing this <code>Ingenico</code>
     */
    public void setLogging(boolean enable) throws IllegalStateException {
        checkInitialized();

        NativeHelper.setLogging(enable);
    }

    /**
     * Provides access to the {@link User} functionality. This method returns a <code>User</code> object
     * from class of {@link User}
     *
     * @return {@link User}
     * @throws IllegalStateException If this API is called before initializing this <code>Ingenico</code>
     */
    public User user() throws IllegalStateException {
        checkInitialized();

        return user;
    }

    /**
     * Custom LoggerInterface
     *
     * @param logger Custom implementation of {@link LoggerInterface}
     * @throws IllegalStateException If this API called before initializing this <code>Ingenico</code>
     */
    public void setCustomLogger(LoggerInterface logger) throws IllegalStateException {
        checkInitialized();

        NativeHelper.setCustomLogger(logger);
    }

    /**
     * Provides access to the  {@link StoreAndForward} functionality.
     * This method returns <code>StoreAndForward</code> object from {@link StoreAndForward} class.
     *
     * @return {@link StoreAndForward}
     * @throws IllegalStateException If this API is called before initializing this <code>Ingenico</code>
     */
    public StoreAndForward storeAndForward() throws IllegalStateException {
        checkInitialized();

        return storeAndForward;
    }

    /**
     * Provides access to the {@link Payment} functionality. This method returns a <code>Payment</code> object
     * from {@link Payment} class.
     *
     * @return {@link Payment}
     * @throws IllegalStateException If this is called before initializing this <code>Ingenico</code>
     */
    public Payment payment() throws IllegalStateException {
        checkInitialized();

        return payment;
    }

    /**
     * Pings your payment service provider.
     *
     * @param callback {@link PingCallback}
     * @throws IllegalArgumentException When the <code>PingCallback</code> argument is null.
     * @throws IllegalStateException    If this API is called before initializing this <code>Ingenico</code>
     */
    public void ping(final PingCallback callback) throws IllegalArgumentException, IllegalStateException {
        // The null check runs before the initialization check, so a null callback fails with
        // IllegalArgumentException even when the instance is not initialized.
        InputParameterValidation.requiresNonNull(callback, "Callback cannot be null");
        checkInitialized();

        NativeHelper.ping(callback);
    }

    /**
     * Returns SDK version.
     *
     * @return The version of the SDK
     */
    public String getVersion() {
        return "2.3.0.11";
    }

    /**
     * Releases SDK resource by first releasing the reader and then the native resources.
     * <p>
     * <b>Note:</b> Calling {@link #release(ReleaseHandler)} will release the connected reader.
     * It is equivalent to disconnect the reader followed by releasing SDK resources.
     * If no reader is initialized, the handler is notified right away.
     *
     * @param handler {@link ReleaseHandler} includes callback to done or fail in reader release
     * @throws IllegalArgumentException if the <code>handler</code> is null
     */
    public void release(ReleaseHandler handler) throws IllegalArgumentException {
        InputParameterValidation.requiresNonNull(handler, "Release handler cannot be null");

        // When not initialized the handler is never called, unlike the uninitialized-device case
        // below; callers waiting on it get no signal.
        if (!isInitialized()) {
            return;
        }

        // Only one path notifies the handler: the reader's own release when a device is
        // initialized, otherwise done() right away. NativeHelper.release() below runs without
        // waiting for the handler, so it may finish before an asynchronous reader release
        // completes.
        if (device().initialized()) {
            device().release(handler);
        } else {
            handler.done();
        }
        NativeHelper.release();
        synchronized (lock) {
            initialized = false;
        }
    }
}
