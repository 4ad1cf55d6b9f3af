/*
 * A factory whose every invoke call builds a new ScheduledThreadPoolExecutor with a core pool size
 * of one.
 */
package com.meltaro.sdk

import java.util.concurrent.ScheduledThreadPoolExecutor

internal object InternalExecutorFactory : Function0<ScheduledThreadPoolExecutor> {
    override fun invoke(): ScheduledThreadPoolExecutor {
        return ScheduledThreadPoolExecutor(1)
    }
}
