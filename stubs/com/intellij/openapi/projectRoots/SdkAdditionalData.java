// Stand-in for the host platform's SdkAdditionalData: what an SDK type keeps beside the home path.
package com.intellij.openapi.projectRoots;

public interface SdkAdditionalData {
}
