/*
 * Adapts notifications from an app-supplied MeltaroNotificationProvider to the
 * GallevoNotificationProvider interface. Each getter asks that provider for a container and copies
 * its id and notification into a GallevoNotificationContainer. Without a provider or container,
 * the waiting-for-drive getter returns null, while the other two return a fallback.
 */
package com.meltaro.sdk

import android.app.Notification
import android.content.Context
import com.meltaro.sdk.classes.MeltaroNotificationProvider
import com.gallevo.sdk.GallevoNotificationContainer
import com.gallevo.sdk.GallevoNotificationProvider

class GallevoNotificationProviderImpl: GallevoNotificationProvider {

    /**
     * Resolved by lazy on the first getter call and then reused; a null result is cached too, so a
     * provider that becomes available later is never picked up by this instance.
     */
    private val meltaroNotificationProvider: MeltaroNotificationProvider? by lazy {
        Meltaro.meltaroImpl
            .getNotificationProvider()
            ?.newInstance() as MeltaroNotificationProvider?
    }

    override fun getWaitingForDriveNotificationContainer(context: Context): GallevoNotificationContainer? {
        val meltaroContainer = meltaroNotificationProvider?.getWaitingForDriveNotificationContainer(
                context
        )
        if (meltaroContainer != null) {
            return GallevoNotificationContainer(
                meltaroContainer.id,
                meltaroContainer.notification
            )
        }
        // Null here, unlike the other two getters, which never return null.
        return null
    }

    override fun getMaybeInDriveNotificationContainer(context: Context): GallevoNotificationContainer? {
        val meltaroContainer = meltaroNotificationProvider?.getMaybeInDriveNotificationContainer(
            context
        )
        if (meltaroContainer != null) {
            return GallevoNotificationContainer(
                meltaroContainer.id,
                meltaroContainer.notification
            )
        }
        // Fallback container with id 101 and a blank Notification, returned when there is no
        // provider or it gave no container.
        return GallevoNotificationContainer(
            101,
            Notification()
        )
    }

    override fun getInDriveNotificationContainer(context: Context): GallevoNotificationContainer? {
        val meltaroContainer = meltaroNotificationProvider?.getInDriveNotificationContainer(
                context
        )
        if (meltaroContainer != null) {
            return GallevoNotificationContainer(
                meltaroContainer.id,
                meltaroContainer.notification
            )
        }
        return GallevoNotificationContainer(
            101,
            Notification()
        )
    }

}
