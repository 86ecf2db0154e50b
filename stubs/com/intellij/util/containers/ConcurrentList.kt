// Stand-in for the host platform's ConcurrentList: a list safe to change from several threads.
package com.intellij.util.containers

interface ConcurrentList<E> : MutableList<E>
