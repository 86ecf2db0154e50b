// Stand-in for the host platform's successful build step result.
package com.intellij.build.events

interface SuccessResult : EventResult
