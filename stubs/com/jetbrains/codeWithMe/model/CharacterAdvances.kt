// Stand-in for the protocol's generated model: the advances of the ASCII characters and the fallbacks for CJK and Korean.
package com.jetbrains.codeWithMe.model

class CharacterAdvances(val asciiAdvances: FloatArray, val cjkAdvance: Float, val koreanAdvance: Float)
