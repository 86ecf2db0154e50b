package com.jetbrains.django.indexing

import com.intellij.util.io.KeyDescriptor
import java.io.DataInput
import java.io.DataOutput

/** Stores a class index key as its class name and offset. */
object DjangoClassIndexedDescriptor : KeyDescriptor<DjangoClassIndexed> {
  override fun getHashCode(value: DjangoClassIndexed): Int = value.hashCode()

  override fun isEqual(val1: DjangoClassIndexed?, val2: DjangoClassIndexed?): Boolean = val1 == val2

  override fun save(out: DataOutput, value: DjangoClassIndexed) {
    out.writeUTF(value.className)
    out.writeInt(value.offsetInFile)
  }

  override fun read(input: DataInput): DjangoClassIndexed = DjangoClassIndexed(input.readUTF(), input.readInt())
}
