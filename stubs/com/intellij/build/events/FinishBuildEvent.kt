// Stand-in for the host platform's event that finishes a build.
package com.intellij.build.events

interface FinishBuildEvent : FinishEvent
