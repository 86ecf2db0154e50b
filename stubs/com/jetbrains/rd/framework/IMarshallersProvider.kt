// Stand-in for the wire-protocol framework's IMarshallersProvider: where the serializers of the models come from.
package com.jetbrains.rd.framework

interface IMarshallersProvider
