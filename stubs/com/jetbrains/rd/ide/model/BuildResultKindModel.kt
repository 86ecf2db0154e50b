// Stand-in for the protocol model of a build step result's kind.
package com.jetbrains.rd.ide.model

enum class BuildResultKindModel { Success, Failure, Skipped, Other }
