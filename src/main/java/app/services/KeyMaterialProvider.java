package app.services;

import com.belnera.certme.data.models.KeyType;

public interface KeyMaterialProvider {
  /**
   * Returns the raw key bytes for the requested key type.
   */
  byte[] getKeyBytes(KeyType keyType);
}
