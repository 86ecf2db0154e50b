// Stand-in for the host platform's event that starts a build step.
package com.intellij.build.events

interface StartEvent : BuildEvent
