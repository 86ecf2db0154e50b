// Stand-in for the host platform's skipped build step result.
package com.intellij.build.events

interface SkippedResult : EventResult
