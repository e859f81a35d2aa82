package dalridex;

import authcodes.MacCalculator;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.bouncycastle.crypto.v_2;

/**
 * An InputStream that keeps a mac of the content read.
 */
final public class MacInputStream extends FilterInputStream
{
  /**
   * The field is typed v_2 but assigned a MacCalculator, so MacCalculator must be assignable to
   * v_2.
   */
  final public v_2 mac;
  public MacInputStream(
      DataInputStream stream,
      MacCalculator mac)
  {
    super(stream);
    this.mac = mac;
  }
  
  /**
   * Read a byte.
   * 
   * @return int - byte read or -1.
   */
  @Override
  final public int read()
  throws IOException
  {
    int ret;
    ret = in.read();
    // -1 marks end of stream and is never fed to the mac.
    if (ret >= 0)
      // byte read, process it
      mac.update((byte)ret);
    return ret;
  }
  
  /**
   * Read a bunch of bytes, updating the mac
   * @param buf - byte array buffer
   * @param ofs - integer offset
   * @param length - maximum number of bytes to read
   * @return number of bytes read or -1 if end of stream.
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
    // A count of 0 passes an empty range to the mac; -1 at end of stream is skipped.
    if (ret >= 0)
      mac.update(buf, ofs, ret);
    return ret;
  }


}
