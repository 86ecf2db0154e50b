// Stand-in for the RPC framework's logger naming: the class that declares the given lambda.
package fleet.util.logging

fun loggerNameFromSource(source: () -> Unit): String = source.javaClass.name.substringBefore('$')
