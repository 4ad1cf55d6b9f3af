/*
 * Wraps a Gallevo notification container built from an id and a notification, exposing both values
 * and handing the wrapped object to internal SDK code through gallevoObj.
 */
package com.meltaro.sdk.classes

import android.app.Notification
import com.gallevo.sdk.GallevoNotificationContainer

class MeltaroNotificationContainer {
    private var internalNotificationContainer: GallevoNotificationContainer? = null

    constructor(id: Int, notification: Notification) {
        internalNotificationContainer = GallevoNotificationContainer(id, notification)
    }

    internal val gallevoObj: GallevoNotificationContainer?
        get() {
            return internalNotificationContainer
        }

    val id: Int
        get() {
            // The private field is assigned only in the constructor, so these !! checks do not
            // throw.
            return internalNotificationContainer?.id!!
        }

    val notification: Notification
        get() {
            return internalNotificationContainer?.notification!!
        }
}
