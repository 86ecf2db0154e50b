// Stand-in for the feedback plug-in's server response.
package com.intellij.feedback.model;

public final class Response {
}
