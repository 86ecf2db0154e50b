// Stand-in for the entity framework's error: a clock was not reached in time.
package fleet.kernel

class TimedOutWaitingForClockException(message: String) : Exception(message)
