package com.jetbrains.thinclient.session

/** Whether a connector's connection still runs, ended, or is being restarted. */
enum class ConnectionState { NOT_TERMINATED, TERMINATED, RESTARTING }
