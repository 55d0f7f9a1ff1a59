/*
 * Gives each instance its own twelve-byte array, zero-filled at creation, which other classes in
 * the package can read, write or replace.
 */
package unnamed;

class ScratchBuffer {
    byte[] buffer = new byte[12];
}
