/*
 * Gson fills these classes from a response with status fields, a user ID and messages.
 */
package ralleren.ncs.data

import com.google.gson.annotations.SerializedName

data class MessageWithTranslation(
    @SerializedName("Language")
    val language: String,
    @SerializedName("Messages")
    val messages: List<Message>,
    @SerializedName("ResponseCode")
    val responseCode: Int,
    val responseMessage: String,
    @SerializedName("ResponseType")
    val responseType: String,
    @SerializedName("UserID")
    val userID: Int
) {
    /**
     * One list entry, tagged with its app, language and message type.
     */
    data class Message(
        @SerializedName("App")
        val app: String,
        @SerializedName("Lang")
        val language: String,
        @SerializedName("Msg")
        val message: String,
        @SerializedName("MsgType")
        val msgType: String
    )
}
