/*
 * Editor position and prompt text parsed from a command's JSON options.
 */
package com.intellij.python.aiTestsFramework

data class AiCodeGenerationDto(val line: Int, val column: Int, val prompt: String)
