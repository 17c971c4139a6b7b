/*
 * Mutable, package-private record of one decoded label: the parser fills the flags, the raw text
 * and one string per label element, and reports failure through hasError and errorString instead
 * of throwing.
 */
package ai.beans.isp.barcodescanner;

public class BarCodeInfo {
    Boolean hasError = false;

    Boolean isUSPS_1D = false;
    String uspsTrackingNumber;

    Boolean isCode_2D = false;
    String errorString;
    String rawString;

    String postalCode;
    String recipientCountryCode;
    String classOfService;
    String trackingNumber;
    String originCarrier;
    String julianPickupDate;
    String shipmentIdNumber;
    String container_n_of_x;
    String weightInPounds;
    String crossMatchPostalCodeToState;
    String recipientStreetAddressLine1;
    String recipientCity;
    String recipientState;
    String recipientName;
    String pickupLocation;
}
