package dalridex;

import java.io.OutputStream;

import org.bouncycastle.crypto.p_2;

import hashing.Digester;

/**
 * An OutputStream that keeps a digest of the content written.
 */
final public class DigestOutputStream extends OutputStream
{
  /**
   * Nothing is forwarded anywhere; written bytes only update the digest.
   */
  final public p_2 digest;
  public DigestOutputStream(Digester digest)
  {
    this.digest = digest;
  }
  
  /**
   * Write a byte to the stream
   */
  @Override
  final public void write(int b)
  {
    // Only the low eight bits of b are digested, as OutputStream.write(int) defines.
    digest.update((byte)b);
  }
  
  /**
   * Write a bunch of bytes
   * @param b - byte array
   * @param off - start offset in array
   * @param len - length to be writen
   * @see java.io.OutputStream#write(byte[], int, int)
   */
  @Override
  final public void write(
      byte[] b, 
      int off, 
      int len)
  {
    digest.update(b, off, len);  
  }

}
