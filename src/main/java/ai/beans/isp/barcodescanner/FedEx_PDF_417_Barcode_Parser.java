/*
 * Decodes scanned shipping-label text into a BarCodeInfo. parsePayload checks a 2D payload's "[)>"
 * header and its "01" field, then walks the rest character by character. It hands each finished
 * element to addSection, which stores it in the field for the current SECTION and returns the next
 * one, so fields are filled strictly by position. The static pair isValid1DBarcode and
 * parseFedexPDF4171D handle 1D text starting with "]C1" and pull out what follows an element that
 * begins with "420". Rejected 2D payloads come back with hasError and errorString set rather than
 * as an exception.
 */
package ai.beans.isp.barcodescanner;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class FedEx_PDF_417_Barcode_Parser {
    /**
     * Declaration order is the order addSection fills fields, from PostalCode through
     * RecipientName and then Complete; any constant outside that chain also leads to Complete.
     */
    enum SECTION {
        TransportationHeader,
        PostalCode,
        RecipientCountryCode,
        ClassOfService,
        TrackingNumber,
        OriginCarrier,
        PickupLocation,
        JulianPickupDate,
        ShipmentIdNumber,
        Container_n_of_x,
        WeightInPounds,
        CrossMatchPostalCodeToState,
        RecipientStreetAddressLine1,
        RecipientCity,
        RecipientState,
        RecipientName,
        data1,
        data2,
        data3,
        Complete
    }


    /**
     * Parses the barcode payload and returns the information as a {@link BarCodeInfo} instance.
     * @param barCodeString The barcode payload.
     * @return The {@link BarCodeInfo } instance
     */
    public BarCodeInfo parsePayload(String barCodeString) {
        BarCodeInfo barCodeInfo = new BarCodeInfo();
        barCodeInfo.rawString = barCodeString;
        barCodeInfo.isCode_2D = true;

        // Both separators are raw control characters: 30 ends the header and the whole record, and
        // 29 ends each element inside it.
        final char GS1128_RECORD_SEPARATOR = 30;
        final char GS1128_UNIT_SEPARATOR = 29;

        ArrayList<String> sections = new ArrayList<>();

        int iRecordSeparator = barCodeString.indexOf(GS1128_RECORD_SEPARATOR);

        // verify the transportation header
        if (iRecordSeparator != -1) {
            // The header is everything before the first char 30 and must equal "[)>" exactly;
            // otherwise, or when there is no char 30 at all, the payload is rejected as not a
            // FedEx barcode.
            String strTransportationHeader = barCodeString.substring(0, iRecordSeparator);
            if (strTransportationHeader != null && strTransportationHeader.equals("[)>")) {
                iRecordSeparator++;

                // the field after the header must be "01"
                int iUnitSeparator = barCodeString.indexOf(GS1128_UNIT_SEPARATOR, iRecordSeparator);
                // If no char 29 follows, the payload is rejected with hasError set.
                if (iUnitSeparator == -1) {
                    barCodeInfo.hasError = true;
                    barCodeInfo.errorString = new String("Not a valid shipping label!");
                    return barCodeInfo;
                }
                String strUnitIdentifier = barCodeString.substring(iRecordSeparator, iUnitSeparator);
                if (!strUnitIdentifier.equals("01")) {
                    barCodeInfo.hasError = true;
                    barCodeInfo.errorString = new String("Not a valid shipping label!");
                    return barCodeInfo;
                }

                // skip the separator and the following two characters
                iUnitSeparator += 3;

                String element = "";
                SECTION sectionName = SECTION.PostalCode;

                // Each char 29 closes the current element and advances the section, and a char 30
                // closes the last element and returns. If the text ends without a char 30, the
                // element being built is dropped and only the fields already closed are set.
                for (int i = iUnitSeparator; i < barCodeString.length(); i++) {
                    char currentChar = barCodeString.charAt(i);
                    if (currentChar == GS1128_UNIT_SEPARATOR) {
                        sectionName = addSection(element, barCodeInfo, sectionName);
                        sections.add(element);
                        element = "";
                        continue;
                    } else if (currentChar == GS1128_RECORD_SEPARATOR) {
                        // Once every section is filled, a char 30 returns without storing the
                        // element it ends.
                        if (sectionName == SECTION.Complete) {
                            return barCodeInfo;
                        }

                        // Example: for elements A, B and C, with char 29 after A and B and char 30
                        // after C, A becomes postalCode and B recipientCountryCode, and C is
                        // stored here as classOfService; the later fields stay null.
                        sectionName = addSection(element, barCodeInfo, sectionName);
                        sections.add(element);
                        sectionName = SECTION.Complete;
                        return barCodeInfo;
                    } else {
                        element += currentChar;
                    }
                }
            } else {
                barCodeInfo.hasError = true;
                barCodeInfo.errorString = new String("Not a valid FedEx barcode!");
                return barCodeInfo;
            }
        } else {
            barCodeInfo.hasError = true;
            barCodeInfo.errorString = new String("Not a valid FedEx barcode!");
            return barCodeInfo;
        }

        return barCodeInfo;
    }

    /**
     * Stores element in the field named by sectionName and returns the section to fill next. Once
     * RecipientName is stored, every further call returns Complete and stores nothing.
     */
    private SECTION addSection(String element, BarCodeInfo barCodeInfo, SECTION sectionName) {
        switch (sectionName) {
            case PostalCode:
                barCodeInfo.postalCode = element;
                return SECTION.RecipientCountryCode;
            case RecipientCountryCode:
                barCodeInfo.recipientCountryCode = element;
                return SECTION.ClassOfService;
            case ClassOfService:
                barCodeInfo.classOfService = element;
                return SECTION.TrackingNumber;
            case TrackingNumber:
                barCodeInfo.trackingNumber = element;
                return SECTION.OriginCarrier;
            case OriginCarrier:
                barCodeInfo.originCarrier = element;
                return SECTION.PickupLocation;
            case PickupLocation:
                barCodeInfo.pickupLocation = element;
                return SECTION.JulianPickupDate;
            case JulianPickupDate:
                barCodeInfo.julianPickupDate = element;
                return SECTION.ShipmentIdNumber;
            case ShipmentIdNumber:
                barCodeInfo.shipmentIdNumber = element;
                return SECTION.Container_n_of_x;
            case Container_n_of_x:
                barCodeInfo.container_n_of_x = element;
                return SECTION.WeightInPounds;
            case WeightInPounds:
                barCodeInfo.weightInPounds = element;
                return SECTION.CrossMatchPostalCodeToState;
            case CrossMatchPostalCodeToState:
                barCodeInfo.crossMatchPostalCodeToState = element;
                return SECTION.RecipientStreetAddressLine1;
            case RecipientStreetAddressLine1:
                barCodeInfo.recipientStreetAddressLine1 = element;
                return SECTION.RecipientCity;
            case RecipientCity:
                barCodeInfo.recipientCity = element;
                return SECTION.RecipientState;
            case RecipientState:
                barCodeInfo.recipientState = element;
                return SECTION.RecipientName;
            case RecipientName:
                barCodeInfo.recipientName = element;
                return SECTION.Complete;
            case Complete:
                return SECTION.Complete;
        }

        return SECTION.Complete;
    }

    /**
     * rawString and trackingNumber always get rawStr. isUSPS_1D is true only when the trimmed text
     * starts with "]C1" and parseFedexPDF4171D returns non-null, and uspsTrackingNumber then holds
     * that result.
     */
    public static BarCodeInfo isValid1DBarcode(String rawStr) {
        BarCodeInfo barCodeInfo = new BarCodeInfo();
        barCodeInfo.rawString = rawStr;

        barCodeInfo.trackingNumber = rawStr;

        // only GS1-128 formatted strings are accepted
        if (rawStr.trim().startsWith(GS1128_PREFIX)) {
            String trackingNumber = parseFedexPDF4171D(rawStr);
            if (trackingNumber != null) {
                barCodeInfo.isUSPS_1D = true;
                barCodeInfo.uspsTrackingNumber = trackingNumber;
            } else
                barCodeInfo.isUSPS_1D = false;
        }
        else
            barCodeInfo.isUSPS_1D = false;

        return barCodeInfo;
    }

    private static final char GS1128_DELIMITER = 29;
    private static final String GS1128_PREFIX = "]C1";
    /**
     * Returns null unless the trimmed text starts with "]C1" and its first element starts with
     * "420" and has at least five characters. The element is the first run of characters other
     * than char 29 after the prefix, with any leading char 29s skipped. Example: "]C1" +
     * "42012345" + char 29 + "9612" gives element "42012345", iEnd 0 + 8 + 1 = 9, and returns
     * "9612".
     */
    public static String parseFedexPDF4171D(String response) {
        int initLength = response.trim().length();
        StringBuilder byteSizeStr = new StringBuilder();

        if (response.trim().startsWith(GS1128_PREFIX)) {
            String currString = response.trim().substring(GS1128_PREFIX.length());
            for (char c : currString.toCharArray()) {

                if (c != GS1128_DELIMITER) {
                    byteSizeStr.append(c);
                } else if (byteSizeStr.length() > 0) {
                    break;
                }
            }

            String appId = byteSizeStr.toString();
            if (appId.length() >=5 && appId.charAt(0) == '4' && appId.charAt(1) == '2' && appId.charAt(2) == '0') {
                // The result starts after the element and the one char 29 that follows it, or is
                // empty when nothing follows the element.
                int iEnd = currString.indexOf(appId) + appId.length() + 1;
                return currString.substring(Math.min(iEnd, currString.length()));
            }
        }

        return null;
    }

    /**
     * Each alternative is anchored to the whole string: 30, 26, 22 or 20 digits; "91" then digits;
     * "E", one non-digit, nine digits and two non-digits; two letters, digits and "US"; or one of
     * three space-separated groupings.
     */
    private static final Pattern USPS_PATTERN = Pattern.compile("^\\d{30}$|"
            + "^\\d{26}$|"
            + "^\\d{22}$|"
            + "^\\d{20}$|"
            + "^91\\d+$|"
            + "^E\\D{1}\\d{9}\\D{2}$|"
            + "^[A-Za-z]{2}[0-9]+US$|"
            + "^\\d{4} \\d{4} \\d{4} \\d{4} \\d{4} \\d{2}$|"
            + "^[A-Za-z]{2} \\d{3} \\d{3} \\d{3} US$|"
            + "^\\d{2} \\d{3} \\d{3} \\d{3}$");

    /**
     * The first alternative has no anchors, so under find it can match a "98"-led digit run,
     * optionally split by single spaces, inside longer text. The others require exactly 22 digits
     * starting "96", 15 digits or 12 digits.
     */
    private static final Pattern FEDEX_PATTERN = Pattern.compile("((98\\d\\d\\d\\d\\d?\\d\\d\\d\\d|98\\d\\d) ?\\d\\d\\d\\d ?\\d\\d\\d\\d( ?\\d\\d\\d)?)|"
            + "^96\\d{20}$|"
            + "^\\d{15}$|"
            + "^\\d{12}$|"
            + "^[0-9]{15}$");
}
