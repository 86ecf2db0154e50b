// Stand-in for the host platform's Editor (only handed through here).
package com.intellij.openapi.editor

interface Editor
