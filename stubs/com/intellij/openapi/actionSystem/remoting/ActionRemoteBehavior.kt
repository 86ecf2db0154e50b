// Stand-in for the host platform's remote behaviour of an action: where it runs when a client is connected.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated }
