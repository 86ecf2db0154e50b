// Stand-in for the host platform's marker of things available while indexes are built.
package com.intellij.openapi.project

interface DumbAware
