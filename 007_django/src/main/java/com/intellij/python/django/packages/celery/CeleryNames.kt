/*
 * Holds the fixed Celery names used by the settings completion: the top-level settings keys
 * offered in a Django settings file, and the field keys offered inside one beat schedule entry.
 */
package com.intellij.python.django.packages.celery

import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

object CeleryNames {
    const val TASK_BEAT_SCHEDULE_PATTERN = "task"
    /**
     * Serves both as one of the offered settings keys and as the assignment target name that
     * identifies a beat schedule dict during completion.
     */
    const val CELERY_BEAT_SCHEDULE_PATTERN = "CELERY_BEAT_SCHEDULE"

    const val CELERY_FILE = "celery"
    const val SHARED_TASK_DECORATOR = "shared_task"
    const val TASK_CLASS = "Task"

    /**
     * Offered as bare top-level names. A sequence built by sequenceOf can be iterated again on
     * each completion call.
     */
    val CELERY_DEFAULT_SETTINGS_KEYS: Sequence<String> = sequenceOf(
        "CELERY_BROKER_URL",
        "CELERY_RESULT_BACKEND",
        "CELERY_ACCEPT_CONTENT",
        "CELERY_TASK_SERIALIZER",
        "CELERY_RESULT_SERIALIZER",
        "CELERY_TIMEZONE",
        "CELERY_ENABLE_UTC",
        "CELERY_IMPORTS",
        "CELERY_TASK_DEFAULT_QUEUE",
        "CELERY_TASK_ROUTES",
        CELERY_BEAT_SCHEDULE_PATTERN,
        "CELERY_BEAT_SCHEDULER",
        "CELERY_TASK_TIME_LIMIT",
        "CELERY_TASK_SOFT_TIME_LIMIT",
        "CELERY_TASK_ALWAYS_EAGER",
        "CELERY_TASK_EAGER_PROPAGATES",
        "CELERY_EVENT_QUEUE_PREFIX",
        "CELERY_TASK_TRACK_STARTED",
        "CELERY_RESULT_EXTENDED"
    )

    /**
     * Offered inside a schedule entry dict, except keys already present there as string keys.
     */
    val CELERY_DEFAULT_SCHEDULE_KEYS: Sequence<String> = sequenceOf(
        TASK_BEAT_SCHEDULE_PATTERN,
        "schedule",
        "args",
        "kwargs",
        "options",
        "relative"
    )
}
