package com.jetbrains.thinclient.link

/** What happens to the link the client follows. */
sealed class LinkEvent
