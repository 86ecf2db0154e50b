// Stand-in for the IDE's root marshallers provider: the serializers of all the IDE's protocol models.
package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.IMarshallersProvider

object IdeRootMarshallersProvider : IMarshallersProvider
