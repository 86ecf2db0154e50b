// Stand-in for the host platform's build step result.
package com.intellij.build.events

interface EventResult
