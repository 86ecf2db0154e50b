// Stand-in for the RPC framework's error: a result's causal predecessor did not arrive in time.
package fleet.rpc.client

class RpcCausalityTimeout(message: String, cause: Throwable?) : RuntimeException(message, cause)
