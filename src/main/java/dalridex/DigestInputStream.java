package dalridex;

import java.io.FilterInputStream;
import java.io.IOException;

import javax.crypto.CipherInputStream;

import org.bouncycastle.crypto.p_2;

import hashing.Digester;

/**
 * An InputStream that keeps a digest of the content read (only 
 * bytes actually read are processed).
 */
final public class DigestInputStream extends FilterInputStream
{
  /**
   * The field is typed p_2 but assigned a Digester, so Digester must be assignable to p_2.
   */
  final public p_2 digest;
  public DigestInputStream(
      CipherInputStream stream,
      Digester digest)
  {
    super(stream);
    this.digest = digest;
  }
  
  /**
   * Read a byte from the stream
   */
  @Override
  final public int read()
  throws IOException
  {
    int ret;
    ret = in.read();
    // -1 marks end of stream and is never digested; any other value is one byte from 0 to 255.
    if (ret >= 0)
      // byte read, process it
      digest.update((byte)ret);
    return ret;
  }
  
  /**
   * Read a bunch of bytes
   * @param buf - byte array buffer
   * @param ofs - integer offset
   * @param length - maximum number of bytes to read
   * @return number of bytes read or -1 if end of stream
   * @see java.io.InputStream#read(byte[], int, int)
   */
  @Override
  final public int read(
      byte[] buf, 
      int ofs, 
      int length)
  throws IOException
  {
    int ret;
    ret = in.read(buf, ofs, length);
    // Only a positive count is digested. -1 at end of stream and 0 for an empty request add
    // nothing.
    if (ret > 0)
    {
      // bytes read, process them
      digest.update(buf, ofs, ret);
    }
    return ret;
  }

}
