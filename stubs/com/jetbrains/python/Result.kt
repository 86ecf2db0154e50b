// Stand-in for the Python plug-in's Result: success with a value or failure with an error.
package com.jetbrains.python

sealed class Result<out S, out E> {
  data class Success<S>(val result: S) : Result<S, Nothing>()
  data class Failure<E>(val error: E) : Result<Nothing, E>()

  val successOrNull: S? get() = (this as? Success)?.result

  companion object {
    fun <S> success(value: S): Result<S, Nothing> = Success(value)
    fun <E> failure(error: E): Result<Nothing, E> = Failure(error)
  }
}
