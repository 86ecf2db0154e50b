// Stand-in for the pseudo-terminal library's WinSize.
package com.pty4j;

public record WinSize(int columns, int rows) {
}
