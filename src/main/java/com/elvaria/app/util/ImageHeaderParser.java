package com.elvaria.app.util;

import java.io.IOException;
import java.io.InputStream;

public class ImageHeaderParser {
  public enum ImageType {
    JPEG,
    PNG,
    /** PNG with alpha. */
    PNG_A,
    GIF,
    UNKNOWN,

    /** WebP with alpha. */
    WEBP_A,
    /** WebP without alpha. */
    WEBP;

    /**
     * Returns a new array on every call, so callers may change it.
     */
    public static ImageType[] allTypes() {
      return new ImageType[] {JPEG, PNG, PNG_A, GIF, UNKNOWN, WEBP_A, WEBP};
    }
  }

  /** The data to be parsed as the image header. */
  public interface DataReader {
    int readShort() throws IOException;

    int readByte() throws IOException;

    long skip(long length) throws IOException;
  }

  public static final class ByteStreamReader implements DataReader {
    public final InputStream stream;

    public ByteStreamReader(InputStream stream) {
      this.stream = stream;
    }

    @Override
    public int readShort() throws IOException {
      // At end of stream each read() returns -1, so this yields 0xFFFF, which matches none of the
      // signatures checked.
      return ((stream.read() << 8) & 0xFF00) | (stream.read() & 0xFF);
    }

    @Override
    public int readByte() throws IOException {
      return stream.read();
    }

    @Override
    public long skip(long total) throws IOException {
      // Negative lengths skip nothing; the result is the number of bytes actually passed, below
      // total only at end of stream.
      if (total < 0) {
        return 0;
      }
      long toSkip = total;
      while (toSkip > 0) {
        long skipped = stream.skip(toSkip);
        if (skipped <= 0) {
          // skip() may return 0 before the end; read one byte to tell whether the stream has ended.
          int testEofByte = stream.read();
          if (testEofByte == -1) {
            break;
          }
          skipped = 1;
        }
        toSkip -= skipped;
      }
      return total - toSkip;
    }
  }

  public static ImageType getImageType(InputStream inputStream) throws IOException {
    DataReader dataReader = new ByteStreamReader(inputStream);
    final int firstTwoBytes = dataReader.readShort();
    if (firstTwoBytes == 0xFFD8) {
      return ImageType.JPEG;
    }
    // Big-endian join of the first four bytes.
    final int firstEightBytes = (firstTwoBytes << 16) & 0xFFFF0000 | (dataReader.readShort() & 0xFFFF);

    // PNG signature
    if (firstEightBytes == 0x89504e47) {
      // Skip to the color type byte
      dataReader.skip(21);
      // Values 3 and above report PNG_A; -1 at end of stream reports PNG.
      return dataReader.readByte() >= 3 ? ImageType.PNG_A : ImageType.PNG;
    }

    // The shift drops the fourth byte, so only the first three are compared.
    if ((firstEightBytes >> 8) == 0x474946) { // "GIF"
      return ImageType.GIF;
    }

    if (firstEightBytes != 0x52494646) { // "RIFF"
      return ImageType.UNKNOWN;
    }
    // Bytes 5 - 8 only serve to indicate how much more data there is and can be ignored.
    dataReader.skip(4);
    final int thirdFourBytes = ((dataReader.readShort() << 16) & 0xFFFF0000) | (dataReader.readShort() & 0xFFFF);
    if (thirdFourBytes != 0x57454250) { // "WEBP"
      return ImageType.UNKNOWN;
    }
    final int fourthFourBytes = ((dataReader.readShort() << 16) & 0xFFFF0000) | (dataReader.readShort() & 0xFFFF);
    if ((fourthFourBytes & 0xFFFFFF00) != 0x56503800) { // "VP8"
      return ImageType.UNKNOWN;
    }
    if ((fourthFourBytes & 0x000000FF) == 0x58) { // Extended WebP header "VP8X"
      // Skip 4 byte chunk size; the next byte holds the flags.
      dataReader.skip(4);
      return (dataReader.readByte() & 0x10) != 0 ? ImageType.WEBP_A : ImageType.WEBP;
    } else if ((fourthFourBytes & 0x000000FF) == 0x4C) { // Lossless WebP header "VP8L"
      // Skip 4 byte chunk size
      dataReader.skip(4);
      return (dataReader.readByte() & 0x08) != 0 ? ImageType.WEBP_A : ImageType.WEBP;
    }
    inputStream.close();
    // A plain "VP8 " chunk reaches here and is reported as WEBP without any alpha check.
    return ImageType.WEBP;
  }
}
