package com.jetbrains.rd.platform.codeWithMe.blockmap.misc

import java.util.zip.DataFormatException
import java.util.zip.Inflater

/** Inflates [compressed] (deflate format) into [target], which has the uncompressed size. */
fun decompress(compressed: ByteArray, target: ByteArray) {
  val inflater = Inflater()
  try {
    inflater.setInput(compressed)
    var done = 0
    while (done < target.size && !inflater.finished()) {
      val n = inflater.inflate(target, done, target.size - done)
      if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) throw DataFormatException("truncated block map data")
      done += n
    }
    if (done != target.size) throw DataFormatException("expected ${target.size} bytes, got $done")
  }
  finally {
    inflater.end()
  }
}
