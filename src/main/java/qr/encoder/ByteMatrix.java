package qr.encoder;

/**
 * A class which wraps a 2D array of bytes. The default usage is signed. If you want to use it as a
 * unsigned container, it's up to you to do byte to int conversion.
 */
public final class ByteMatrix {

  public final byte[][] matrix;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    // Rows come first: the array holds height rows of width bytes, so every access is
    // matrix[y][x].
    matrix = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public void clear(byte value) {
    for (byte[] aByte : matrix) {
      java.util.Arrays.fill(aByte, value);
    }
  }

  public byte get(int x, int y) {
    return matrix[y][x];
  }

  public byte[][] getArray() {
    return matrix;
  }

  /**
   * @return The height of the matrix (Which corresponds to the height of the array)
   */
  public int getHeight() {
    return height;
  }

  /**
   * @return The width of the matrix (Which corresponds to the width of the first row of the array)
   */
  public int getWidth() {
    return width;
  }

  public void set(int x, int y, byte value) {
    matrix[y][x] = value;
  }

  public void set(int x, int y, boolean value) {
    matrix[y][x] = (byte) (value ? 1 : 0);
  }

  /**
   * Only the low 8 bits are kept, so 255 is stored as -1 and 256 as 0.
   */
  public void set(int x, int y, int value) {
    matrix[y][x] = (byte) value;
  }

  @Override
  public String toString() {
    // Each cell takes two characters, so a 3x2 matrix starts the builder at 2*3*2+2 = 14.
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] bytesY = matrix[y];
      for (int x = 0; x < width; ++x) {
        switch (bytesY[x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          // Any value other than 0 or 1 prints as two blanks.
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }
}
