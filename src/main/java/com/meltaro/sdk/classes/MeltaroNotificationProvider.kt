package com.meltaro.sdk.classes

import android.content.Context

/**
 * Interface used to provide notification containers.
 *
 * Implement this interface in your own app and provide it to the Meltaro SDK.
 * These notification containers must have notifications with notification channels already
 * provided to the notification manager, since they will be displayed later on.
 *
 */
interface MeltaroNotificationProvider {

    /**
     * Notification Container for MAYBE_IN_DRIVE notification. This notification is displayed when the user is possibly
     * starting drive for example, if the user is walking fast (which may be wrongly identified as a drive),
     * and when he/she is just a bit more speed, the Meltaro SDK will actually change its state to in_drive.
     *
     * Note :
     *
     * - The notification container should not be the same as its result.
     * That is, this method should be supplied a notification container different from the next two methods
     *
     * - The object of notification container passed will be cached and will always be used for any notification
     *   in this state thereafter. In otherwords, do not return randomly from this method.
     *
     * @param context Application context.
     * @return A MeltaroNotificationContainer object with a unique notification id for "MAYBE_IN_DRIVE" state notification.
     */

    fun getMaybeInDriveNotificationContainer(context:Context): MeltaroNotificationContainer


    /**
     * Notification Container for IN_DRIVE notification. This notification is displayed when the user is driving
     * The SDK will cache it, and display it every time it goes in a drive.
     *
     * Note :
     *
     * - The notification container should not be the same as its result.
     * That is, this method should be supplied a notification container different from the next two methods
     *
     * - The object of notification container passed will be cached and will always be used for any notification
     *   in this state thereafter. In otherwords, do not return randomly from this method.
     *
     * @param context Application context
     * @return A MeltaroNotificationContainer object with a unique notification id for "IN_DRIVE" state notification.
     */

    fun getInDriveNotificationContainer(context:Context): MeltaroNotificationContainer

    /**
     * Notification Container for WAITING_FOR_DRIVE notification. This notification is displayed when the user
     * may be in a vehicle, in such a way that SDK can't actually detect any drive.
     * The notification will erupt to remind user to take actions (getting off & driving around) to finally detect the drive.
     * The SDK will cache it, and display it every once in a while.
     *
     * Note :
     *
     * - The notification container should not be the same as its result.
     * That is, this method should be supplied a notification container different from the next two methods
     *
     * - The object of notification container passed will be cached and will always be used for any notification
     *   in this state thereafter. In otherwords, do not return randomly from this method.
     *
     * @param context Application context
     * @return A MeltaroNotificationContainer object with a unique notification id for "WAITING_DRIVE" state notification.
     */

    fun getWaitingForDriveNotificationContainer(context: Context): MeltaroNotificationContainer
}
