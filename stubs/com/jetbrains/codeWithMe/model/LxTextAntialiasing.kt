// Stand-in for the protocol's generated model: a text antialiasing mode as it travels between client and host.
package com.jetbrains.codeWithMe.model

enum class LxTextAntialiasing { Default, Off, On, Gasp, LcdHrgb, LcdHbgr, LcdVrgb, LcdVbgr }
