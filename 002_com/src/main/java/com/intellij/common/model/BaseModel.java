package com.intellij.common.model;

/** Base of the model objects of the licensing code. */
public abstract class BaseModel {
}
