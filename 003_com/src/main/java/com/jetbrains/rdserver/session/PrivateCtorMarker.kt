/*
 * Declares a type whose only constructor is private and which has no members.
 */
package com.jetbrains.rdserver.session

class PrivateCtorMarker private constructor()
