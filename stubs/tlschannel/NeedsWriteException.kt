// Stand-in for the TLS channel library's signal that a non-blocking write must wait until the channel is writable.
package tlschannel

open class NeedsWriteException : java.io.IOException()
