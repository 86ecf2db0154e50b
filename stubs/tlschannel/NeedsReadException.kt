// Stand-in for the TLS channel library's signal that a non-blocking read must wait for more input.
package tlschannel

open class NeedsReadException : java.io.IOException()
