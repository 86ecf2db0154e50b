// Stand-in for the protocol model's BeControl: base of the controls the backend describes to the client.
package com.jetbrains.ide.model.uiautomation

abstract class BeControl
