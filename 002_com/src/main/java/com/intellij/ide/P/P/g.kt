package com.intellij.ide.P.P

/** The registry of licensing sessions the client holds, one per licence name. Its members are reached reflectively. */
class g
