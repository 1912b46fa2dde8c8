/*
 * Stand-in for Rong Cloud IM (io.rong.imkit / io.rong.imlib), which is not served here and whose
 * chat servers cannot be reached. A received chat message; with no server, none ever arrives.
 */
package io.rong.imlib.model;

public class Message {
}
