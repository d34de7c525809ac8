/*
 * Pairs one block's data bytes with its error-correction bytes. Both arrays are stored and
 * returned as given, without copying.
 */
package qr.encoder;

public final class BlockPair {

  public final byte[] dataBytes;
  public final byte[] errorCorrectionBytes;

  public BlockPair(byte[] data, byte[] errorCorrection) {
    dataBytes = data;
    errorCorrectionBytes = errorCorrection;
  }

  public byte[] getDataBytes() {
    return dataBytes;
  }

  public byte[] getErrorCorrectionBytes() {
    return errorCorrectionBytes;
  }
}
