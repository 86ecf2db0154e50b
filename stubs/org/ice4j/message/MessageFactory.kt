// Stand-in for the ICE library's message factory.
package org.ice4j.message

import org.ice4j.TransportAddress
import org.ice4j.attribute.AttributeFactory

object MessageFactory {
  @JvmStatic
  fun createBindingRequest(): Message = Message(Message.BINDING_REQUEST)

  @JvmStatic
  fun createBindingResponse(request: Message, mappedAddress: TransportAddress): Message =
    Message(Message.BINDING_SUCCESS_RESPONSE).apply {
      transactionID = request.transactionID
      putAttribute(AttributeFactory.createXorMappedAddressAttribute(mappedAddress))
    }
}
