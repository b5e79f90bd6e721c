package app.memo;

import java.io.IOException;
import java.io.InputStream;

public final class StreamReader {

  public final InputStream stream;

  public StreamReader(InputStream stream) {
    this.stream = stream;
  }

  /**
   * Reads and returns the next byte from the input stream.
   *
   * @return the next byte from the input stream.
   */
  public int readByte() throws IOException {
    // Returns -1 at end of stream.
    return stream.read();
  }

  /**
   * Skips up to the given number of bytes from the input stream and returns the number of bytes
   * actually skipped.
   *
   * @param bytes number of bytes to skip.
   * @return number of bytes actually skipped.
   */
  public long skipBytes(long bytes) throws IOException {
    // A negative count skips nothing.
    if (bytes < 0) {
      return 0;
    }
    long bytesToSkip = bytes;
    // skip() may return 0 before the end. A single read() then tells end of stream (stop) from a
    // stall (count one byte), so a short result means end of stream.
    while (bytesToSkip > 0) {
      long skipped = stream.skip(bytesToSkip);
      if (skipped <= 0) {
        if (stream.read() == -1) {
          // EOF
          break;
        } else {
          skipped = 1;
        }
      }
      bytesToSkip -= skipped;
    }
    return bytes - bytesToSkip;
  }

  /**
   * Reads next 16-bit value.
   */
  public int readShort() throws IOException {
    // Read 16 bit value. Note, that it is read in network byte order (big endian).
    return (stream.read() << 8) & 0xFF00
        | stream.read() & 0xFF;
  }

}
