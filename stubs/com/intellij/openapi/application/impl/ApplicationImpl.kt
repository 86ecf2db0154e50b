// Stand-in for the host platform's ApplicationImpl: the application as the platform implements it.
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.Application

interface ApplicationImpl : Application
