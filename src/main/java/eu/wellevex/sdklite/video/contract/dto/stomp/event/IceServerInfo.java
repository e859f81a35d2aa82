/*
 * Describes one ICE server by URL and credentials, keeping username and password non-null by
 * storing null as an empty string.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import lombok.Data;

@Data
public class IceServerInfo {

  private String url;

  private String username = "";

  private String password = "";

  private IceServerInfo() {
  }

  /**
   * Stores null as an empty string.
   */
  public void setUsername(String value) {
    this.username = value == null ? "" : value;
  }

  /**
   * Stores null as an empty string.
   */
  public void setPassword(String value) {
    this.password = value == null ? "" : value;
  }

  /**
   * Routes credentials through the setters, so new IceServerInfo(url, null, null) stores empty
   * strings; url is stored as given.
   */
  public IceServerInfo(String url, String username, String password) {
    this.url = url;
    this.setUsername(username);
    this.setPassword(password);
  }

}
