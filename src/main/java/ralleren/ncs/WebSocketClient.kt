/*
 * Keeps one shared OkHttp WebSocket open to a URL that is set in advance. It passes open, message
 * and close events to one registered SocketListener, and writes each event to the Android log and
 * a log file. Callers set the URL, and optionally the listener, before calling connect(), which
 * records whether to reconnect and then opens the socket. If the socket closes or fails while
 * reconnection is still on, a new client and socket are opened one second later. disconnect()
 * closes the socket and turns reconnection off.
 */
package ralleren.ncs

import android.util.Log

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebSocketClient {

    /**
     * Request.Builder.url throws on an empty or malformed URL, so setSocketUrl must be called
     * before connect().
     */
    private var socketUrl = ""

    private var webSocket: WebSocket? = null
    private var client: OkHttpClient? = null

    private var socketListener: SocketListener? = null
    /**
     * Set only by the listener callbacks: true on open or on any message, false on closing, closed
     * or failure. sendMessage checks it.
     */
    var isConnected = false
    /**
     * Volatile because connect and disconnect write it on the caller's thread, while OkHttp
     * callback threads and the Timer thread read it.
     */
    @Volatile
    private var bReconnect = true

    fun setSocketUrl(socketUrl: String) {
        this.socketUrl = socketUrl
    }

    fun setListener(listener: SocketListener) {
        socketListener = listener
    }

    interface SocketListener {
        fun onConnect()
        fun onDisconnect()
        fun onMessage(message: String?)
    }

    /**
     * Each call builds a new OkHttpClient and replaces the stored webSocket, so a reconnect always
     * starts from a fresh client.
     */
    private fun initWebSocket() {
        Log.d("VLUWebsocket", "initWebSocket() socketurl = $socketUrl")
        client = OkHttpClient()
        val request: Request = Request.Builder().url(socketUrl).build()
        webSocket = client!!.newWebSocket(request, webSocketListener)
        // The connection is already queued by newWebSocket at this point, so it still goes ahead
        // while the dispatcher accepts no new calls.
        client!!.dispatcher.executorService.shutdown()
    }

    fun connect(shouldReconnect: Boolean) {
        Log.d("VLUWebsocket", "connect()")
        bReconnect = shouldReconnect
        initWebSocket()
    }

    /**
     * Schedules a single attempt 1000 ms later and checks bReconnect again when it runs, so a
     * disconnect() within that second cancels the attempt.
     */
    fun reconnect() {
        val timer = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                Log.d("VLUWebsocket", "reconnect()")
                if (bReconnect) {
                    initWebSocket()
                }
            }
        }
        timer.schedule(timerTask, 1000)
    }

    /**
     * The message is dropped without any error when there is no socket yet or it is not open.
     */
    fun sendMessage(message: String) {
        Log.d("VLUWebsocket", "sendMessage($message)")
        if (webSocket != null) {
            if (isConnected) {
                webSocket!!.send(message)
            }
        }
    }

    /**
     * Code 1000 is a normal closure. Clearing bReconnect stops onClosed and onFailure from
     * scheduling another attempt.
     */
    fun disconnect() {
        webSocket?.close(1000, "Do not need connection anymore.")
        bReconnect = false
    }

    private val webSocketListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            isConnected = true
            if (socketListener != null) {
                socketListener!!.onConnect()
            }
            Log.d("VLUWebsocket", "--- SOCKET OPENED ---")
            TaxiPlexer.WriteinLogFile(
                "VLUWebsocket",
                "\n" + AVL_Service.get_HHMMSSsss() + " --- SOCKET OPENED ---"
            )
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            isConnected = true
            if (socketListener != null) {
                socketListener!!.onMessage(text)
            }
            Log.d("VLUWebsocket", text)

            TaxiPlexer.WriteinLogFile("VLUWebsocket", "\n" + AVL_Service.get_HHMMSSsss() + " - " + text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            isConnected = false
            if (socketListener != null) {
                socketListener!!.onDisconnect()
            }
            Log.d("VLUWebsocket", "socket closing")
            // Sends the closing reply to finish the close handshake. onClosed then follows and may
            // reconnect.
            webSocket.close(1000, null)

            TaxiPlexer.WriteinLogFile(
                "VLUWebsocket",
                "\n" + AVL_Service.get_HHMMSSsss() + " - socket closing - " + reason
            )
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            isConnected = false
            if (socketListener != null) {
                socketListener!!.onDisconnect()
            }
            Log.d("VLUWebsocket", "--- SOCKET CLOSED ---")

            TaxiPlexer.WriteinLogFile(
                "VLUWebsocket",
                "\n" + AVL_Service.get_HHMMSSsss() + " - socket closed - " + reason
            )
            if (bReconnect) {
                // If socket was closed, try reconnect after 1 sec
                reconnect()
            }
        }

        // OkHttp does not follow a failure with onClosed, so a reconnect has to be started here as
        // well.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            isConnected = false
            if (socketListener != null) {
                socketListener!!.onDisconnect()
            }
            Log.d("VLUWebsocket", "socket failure")
            TaxiPlexer.WriteinLogFile(
                "VLUWebsocket",
                "\n" + AVL_Service.get_HHMMSSsss() + " - socket failure - " + response
            )
            if (bReconnect) {
                // If socket failure occurred, try reconnect after 1 sec
                reconnect()
            }
        }
    }

    companion object {
        private lateinit var instance: WebSocketClient

        @JvmStatic
        @Synchronized
        fun getInstance(): WebSocketClient {
            synchronized(WebSocketClient::class) {
                if (!::instance.isInitialized) {
                    instance = WebSocketClient()
                }
            }
            return instance
        }
    }
}
