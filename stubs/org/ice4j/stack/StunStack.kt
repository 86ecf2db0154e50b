// Stand-in for the ICE library's STUN stack; here only what encoding a message needs (nothing beyond the message).
package org.ice4j.stack

class StunStack
