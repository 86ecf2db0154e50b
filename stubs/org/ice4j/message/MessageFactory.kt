// Stand-in for the ICE library's message factory: binding request and response; TURN Allocate, Refresh and ChannelBind
// requests and their success answers; an error answer to any request.
package org.ice4j.message

import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.ChannelNumberAttribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.attribute.RequestedTransportAttribute

object MessageFactory {
  @JvmStatic
  fun createBindingRequest(): Message = Message(Message.BINDING_REQUEST)

  @JvmStatic
  fun createBindingResponse(request: Message, mappedAddress: TransportAddress): Message =
    Message(Message.BINDING_SUCCESS_RESPONSE).apply {
      transactionID = request.transactionID
      putAttribute(AttributeFactory.createXorMappedAddressAttribute(mappedAddress))
    }

  /** Asks for a UDP relay living [lifetime] seconds. */
  @JvmStatic
  fun createAllocateRequest(lifetime: Int): Message = Message(Message.ALLOCATE_REQUEST).apply {
    putAttribute(RequestedTransportAttribute())
    putAttribute(LifetimeAttribute(lifetime))
  }

  @JvmStatic
  fun createAllocateResponse(request: Message, relayedAddress: TransportAddress, mappedAddress: TransportAddress, lifetime: Int): Message =
    answer(request, Message.ALLOCATE_RESPONSE).apply {
      putAttribute(MappedAddressAttribute(relayedAddress, Attribute.XOR_RELAYED_ADDRESS))
      putAttribute(LifetimeAttribute(lifetime))
      putAttribute(AttributeFactory.createXorMappedAddressAttribute(mappedAddress))
    }

  /** Asks to keep the allocation [lifetime] seconds more; 0 deletes it. */
  @JvmStatic
  fun createRefreshRequest(lifetime: Int): Message = Message(Message.REFRESH_REQUEST).apply { putAttribute(LifetimeAttribute(lifetime)) }

  @JvmStatic
  fun createRefreshResponse(request: Message, lifetime: Int): Message =
    answer(request, Message.REFRESH_RESPONSE).apply { putAttribute(LifetimeAttribute(lifetime)) }

  @JvmStatic
  fun createChannelBindRequest(channelNumber: Int, peerAddress: TransportAddress): Message =
    Message(Message.CHANNELBIND_REQUEST).apply {
      putAttribute(ChannelNumberAttribute(channelNumber))
      putAttribute(MappedAddressAttribute(peerAddress, Attribute.XOR_PEER_ADDRESS))
    }

  @JvmStatic
  fun createChannelBindResponse(request: Message): Message = answer(request, Message.CHANNELBIND_RESPONSE)

  /** The error answer to [request]: its method with the error class bits, and an ERROR-CODE. */
  @JvmStatic
  fun createErrorResponse(request: Message, errorCode: Int, reason: String): Message =
    answer(request, (request.messageType.code or 0x0110).toChar()).apply { putAttribute(ErrorCodeAttribute(errorCode, reason)) }

  private fun answer(request: Message, type: Char) = Message(type).apply { transactionID = request.transactionID }
}
