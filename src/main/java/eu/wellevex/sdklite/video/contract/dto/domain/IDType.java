/*
 * Describes an identity document type; Lombok's @Data generates its accessors, equals, hashCode
 * and toString.
 */
package eu.wellevex.sdklite.video.contract.dto.domain;

@lombok.Data
public class IDType {
    int id;
    String country, countryName;
    DocumentType type;
    String name;
    Integer scanWidth;

    public enum DocumentType {
        IdCard, Passport, DriverLicense, Visa
    }
}
