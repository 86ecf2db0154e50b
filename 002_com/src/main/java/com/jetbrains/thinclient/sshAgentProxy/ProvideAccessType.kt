package com.jetbrains.thinclient.sshAgentProxy

/** How long the user's consent to an agent request lasts. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }
