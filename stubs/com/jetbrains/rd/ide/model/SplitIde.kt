// Stand-in for the generated protocol model's side of a split IDE.
package com.jetbrains.rd.ide.model

enum class SplitIde { Host, Client }
