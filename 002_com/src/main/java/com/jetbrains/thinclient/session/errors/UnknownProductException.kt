package com.jetbrains.thinclient.session.errors

import com.jetbrains.rd.platform.codeWithMe.P.q

/** The host runs a product this client does not know; the session cannot be set up. */
class UnknownProductException(val productInfo: q) :
  NonRetryableConnectionException("unknown host product '${productInfo.productCode()}'")
