package dalridex;

import authcodes.MacCalculator;

import java.io.OutputStream;

import org.bouncycastle.crypto.v_2;

/**
 * An OutputStream that keeps a mac of the content written.
 */
final public class MacOutputStream extends OutputStream
{
  /**
   * Nothing is forwarded anywhere; written bytes only update the mac.
   */
  final public v_2 mac;
  public MacOutputStream(MacCalculator mac)
  {
    this.mac = mac;
  }
  
  /**
   * Write a byte to the stream
   */
  @Override
  final public void write(int b)
  {
    // Only the low eight bits of b reach the mac, as OutputStream.write(int) defines.
    mac.update((byte)b);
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
    mac.update(b, off, len);  
  }

}
