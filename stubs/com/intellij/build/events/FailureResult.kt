// Stand-in for the host platform's failed build step result.
package com.intellij.build.events

interface FailureResult : EventResult
