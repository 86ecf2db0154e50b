package com.intellij.ide.inproduct;

/** A cached state of the in-product notifications. */
import com.intellij.ide.product.Flag;

public class StateToken extends Flag implements com.intellij.ide.support.Flag {
}
