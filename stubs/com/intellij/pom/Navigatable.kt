// Stand-in for the host platform's Navigatable: something the user can go to.
package com.intellij.pom

interface Navigatable
