package net.wellenix.components.android.dvs.net.data;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.wellenix.components.android.dvs.common.DocumentFiled;
import net.wellenix.components.android.dvs.common.DocumentType;
import net.wellenix.components.android.dvs.common.utils.Base64Utils;
import net.wellenix.components.android.dvs.net.DocumentVerification;
import net.wellenix.components.android.dvs.net.FaceVerification;
import net.wellenix.components.android.dvs.net.FieldVerificationDetails;
import net.wellenix.components.android.dvs.net.ServiceDetails;
import net.wellenix.components.android.dvs.net.VerificationConfig;
import net.wellenix.components.android.dvs.net.VerificationDetails;
import net.wellenix.components.android.dvs.net.VerificationError;
import net.wellenix.components.android.dvs.net.VerificationResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods; being abstract, it cannot be instantiated itself.
 */
public abstract class VerificationResponseParser {

    /**
     * Builds one ServiceDetails from a validation-test object, or returns null when its effect or
     * status code is missing or unknown; the caller drops null entries. The per-field scores under
     * "values" are optional and never cause a null result.
     */
    public static ServiceDetails parseServiceDetails(JSONObject json) {
        ServiceDetails result = null;
        // A missing name or displayName falls back to "Unknown", and a missing reason becomes the
        // empty string, because optString returns "" by default.
        String name = json.optString("name", "Unknown");
        String displayName = json.optString("displayName", "Unknown");
        String reason = json.optString("reason");

        ServiceDetails.ServiceEffect effect = null;
        // -100 marks a missing or unparseable value and matches no case, so effect stays null;
        // only 0 and 1 are known.
        int effect_value = json.optInt("effect", -100);
        switch (effect_value) {
            case 0: {
                effect = ServiceDetails.ServiceEffect.ScoringTheDocument;
                break;
            }

            case 1: {
                effect = ServiceDetails.ServiceEffect.ScoringTheFields;
                break;
            }
        }

        ServiceDetails.ServiceStatus status = null;
        // Known status codes run from -1 to 2; any other value, including the -100 fallback,
        // leaves status null.
        int status_value = json.optInt("status", -100);
        switch (status_value) {
            case -1: {
                status = ServiceDetails.ServiceStatus.Disabled;
                break;
            }

            case 0: {
                status = ServiceDetails.ServiceStatus.Failed;
                break;
            }

            case 1: {
                status = ServiceDetails.ServiceStatus.Completed;
                break;
            }

            case 2: {
                status = ServiceDetails.ServiceStatus.Skipped;
                break;
            }
        }

        // Stays null when "values" is absent, and is reset to null when no entry survives, so
        // callers never see an empty map.
        HashMap<DocumentFiled, FieldVerificationDetails> fieldVerificationInfo = null;
        FieldVerificationDetails fieldVerificationDetails;
        FieldVerificationDetails.FieldEffect fieldEffect;
        DocumentFiled documentFiled;
        JSONArray array = json.optJSONArray("values");
        if (array != null) {
            fieldVerificationInfo = new HashMap<>();
            try {
                JSONObject fieldVerificationInfoItem;

                for (int i = 0, count = array.length(); i < count; i++) {
                    fieldVerificationInfoItem = array.getJSONObject(i);
                    
                    // score is required: a missing or non-integer score throws JSONException, and
                    // the catch below then empties the whole map.
                    int score = fieldVerificationInfoItem.getInt("score");
                    
                    // Reusing effect_value is harmless because the service-level effect has
                    // already been resolved; field effects 0, 1 and 2 map to Full, Average and
                    // Cumulative, and anything else gives null.
                    effect_value = fieldVerificationInfoItem.optInt("effect", -100);
                    switch (effect_value) {
                        case 0: {
                            fieldEffect = FieldVerificationDetails.FieldEffect.Full;
                            break;
                        }
                        
                        case 1: {
                            fieldEffect = FieldVerificationDetails.FieldEffect.Average;
                            break;
                        }
                        
                        case 2: {
                            fieldEffect = FieldVerificationDetails.FieldEffect.Cumulative;
                            break;
                        }
                        
                        default: {
                            fieldEffect = null;
                        }
                    }
                    
                    documentFiled = toDocumentFiled(fieldVerificationInfoItem.optString("fieldName", "Unknown"));
                    // An entry with an unknown field or effect is skipped without affecting the
                    // others; a repeated fieldName replaces the earlier entry, since the map is
                    // keyed by field.
                    if ((documentFiled != null) && (fieldEffect != null)) {
                        fieldVerificationDetails = new FieldVerificationDetails(documentFiled, score, fieldEffect);
                        fieldVerificationInfo.put(documentFiled, fieldVerificationDetails);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed entry discards all field details
                fieldVerificationInfo.clear();
            }
            
            if (fieldVerificationInfo.isEmpty()) {
                fieldVerificationInfo = null;
            }
        }

        // Both codes must be known; effect 0 with status 5, for instance, drops the whole service
        // even if its field scores parsed.
        if ((effect != null) && (status != null)) {
            result = new ServiceDetails(name, displayName, effect, status, reason, fieldVerificationInfo);
        }

        return result;
    }

    /**
     * Maps a JSON field name to its DocumentFiled ignoring case, and returns null for a null or
     * unknown name. The name "class" maps to driverClass, matching toFieldKey.
     */
    public static DocumentFiled toDocumentFiled(final String documentFiled) {
        if (documentFiled == null) {
            return null;
        }

        // Lower-casing first makes "FullName", "fullname" and "FULLNAME" all hit the same case.
        switch (documentFiled.toLowerCase()) {
            case "fullname":
                return DocumentFiled.fullName;

            case "firstname":
                return DocumentFiled.firstName;

            case "middlename":
                return DocumentFiled.middleName;

            case "familyname":
                return DocumentFiled.familyName;

            case "dob":
                return DocumentFiled.dob;

            case "id":
                return DocumentFiled.id;

            case "idtype":
                return DocumentFiled.idType;

            case "issued":
                return DocumentFiled.issued;

            case "expires":
                return DocumentFiled.expires;

            case "state":
                return DocumentFiled.state;

            case "country":
                return DocumentFiled.country;

            case "postalbox":
                return DocumentFiled.postalBox;

            case "zip":
                return DocumentFiled.zip;

            case "address":
                return DocumentFiled.address;

            case "city":
                return DocumentFiled.city;

            case "class":
                return DocumentFiled.driverClass;

            case "gender":
                return DocumentFiled.gender;

            case "hair":
                return DocumentFiled.hair;

            case "eyes":
                return DocumentFiled.eyes;

            case "height":
                return DocumentFiled.height;

            case "weight":
                return DocumentFiled.weight;

            case "abbrcountry":
                return DocumentFiled.abbrCountry;

            case "abbr3country":
                return DocumentFiled.abbr3Country;

            case "template":
                return DocumentFiled.template;
        }

        return null;
    }

    public static String toFieldKey(final DocumentFiled documentFiled) {
        switch (documentFiled) {
            case fullName:
                return "fullName";

            case firstName:
                return "firstName";

            case middleName:
                return "middleName";

            case familyName:
                return "familyName";

            case dob:
                return "dob";

            case id:
                return "id";

            case idType:
                return "idType";

            case issued:
                return "issued";

            case expires:
                return "expires";

            case state:
                return "state";

            case country:
                return "country";

            case postalBox:
                return "postalBox";

            case zip:
                return "zip";

            case address:
                return "address";

            case city:
                return "city";

            // This constant's JSON key is "class", not the constant's own name.
            case driverClass:
                return "class";

            case gender:
                return "gender";

            case hair:
                return "hair";

            case eyes:
                return "eyes";

            case height:
                return "height";

            case weight:
                return "weight";

            case abbrCountry:
                return "abbrCountry";

            case abbr3Country:
                return "abbr3Country";

            case template:
                return "template";
        }

        // Reached only for a DocumentFiled constant that is not listed above.
        return "";
    }

    /**
     * Parses a successful verification body. The document section is mandatory: a missing
     * documentType, or a documentVerificationResult lacking statusString, status or
     * totalConfidence, throws IOException. The images, requestId, document map, confidences,
     * validation tests and face results are all optional.
     */
    public static VerificationResult parseVerificationResult(JSONObject json) throws IOException {
        String encodedString;

        Bitmap facePhoto = null;
        // optString yields "" when the key is absent, so a missing image leaves the Bitmap null
        // and the decoder is never called.
        encodedString = json.optString("facePhoto");
        if (!encodedString.isEmpty()) {
            facePhoto = Base64Utils.decodeImage(encodedString);
        }

        Bitmap facePhotoFromDocument = null;
        encodedString = json.optString("facePhotoFromDocument");
        if (!encodedString.isEmpty()) {
            facePhotoFromDocument = Base64Utils.decodeImage(encodedString);
        }

        Bitmap signature = null;
        encodedString = json.optString("signature");
        if (!encodedString.isEmpty()) {
            signature = Base64Utils.decodeImage(encodedString);
        }

        // An absent or empty requestId is stored as null.
        String requestId = json.optString("requestId");
        if (requestId.isEmpty()) {
            requestId = null;
        }

        DocumentVerification documentVerification;
        try {
            // Parse response DocumentVerification section
            DocumentType documentType;
            // Only 2, 3, 6 and 7 have their own types; any other integer, such as 1 or 4, is
            // treated as DriverLicense. A missing or non-integer value still throws.
            int documentTypeInt = json.getInt("documentType");
            switch (documentTypeInt) {
                case 2: {
                    documentType = DocumentType.Passport;
                    break;
                }

                case 3: {
                    documentType = DocumentType.PassportCard;
                    break;
                }

                case 6: {
                    documentType = DocumentType.GreenCard;
                    break;
                }

                case 7: {
                    documentType = DocumentType.InternationalId;
                    break;
                }

                default : {
                    documentType = DocumentType.DriverLicense;
                    break;
                }
            }

            JSONObject documentVerificationResultObject = json.getJSONObject("documentVerificationResult");
            String statusString = documentVerificationResultObject.getString("statusString");
            int status = documentVerificationResultObject.getInt("status");
            int totalConfidence = documentVerificationResultObject.getInt("totalConfidence");

            HashMap<DocumentFiled, String> document = null;
            // "document" is read from the top level of the response, unlike the confidences, which
            // sit inside documentVerificationResult.
            JSONObject documentObject = json.optJSONObject("document");
            if (documentObject != null) {
                document = new HashMap<>();
                String encodedImage;
                // Looks up each DocumentFiled by its toFieldKey name, so keys that no constant
                // names are ignored. Empty values are left out, and values are stored as the
                // strings found in the JSON.
                for (DocumentFiled documentFiled: DocumentFiled.values()) {
                    encodedImage = documentObject.optString(toFieldKey(documentFiled));
                    if (!encodedImage.isEmpty()) {
                        document.put(documentFiled, encodedImage);
                    }
                }

                if (document.isEmpty()) {
                    document = null;
                }
            }

            HashMap<DocumentFiled, Integer> verificationConfidence = null;
            JSONObject verificationConfidence_object = documentVerificationResultObject.optJSONObject("verificationConfidence");
            if (verificationConfidence_object != null) {
                verificationConfidence = new HashMap<>();
                int confidence;
                for (DocumentFiled documentFiled: DocumentFiled.values()) {
                    // -1 marks an absent key, and only confidences of 0 or more are kept, so
                    // {"dob":90,"zip":-5} yields only dob with 90.
                    confidence = verificationConfidence_object.optInt(toFieldKey(documentFiled), -1);
                    if (confidence >= 0) {
                        verificationConfidence.put(documentFiled, confidence);
                    }
                }

                if (verificationConfidence.isEmpty()) {
                    verificationConfidence = null;
                }
            }

            VerificationDetails documentVerificationInfo = null;
            // Each test must be a JSON object, or getJSONObject throws and the error is rethrown
            // as IOException. Tests that parseServiceDetails rejects are dropped, and if none
            // remain the details stay null.
            JSONArray validationTests = documentVerificationResultObject.optJSONArray("validationTests");
            if (validationTests != null) {
                int count = validationTests.length();
                if (count > 0) {
                    ServiceDetails verificationInfoItem;
                    ArrayList<ServiceDetails> verificationInfo = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        verificationInfoItem = parseServiceDetails(validationTests.getJSONObject(i));
                        if (verificationInfoItem != null) {
                            verificationInfo.add(verificationInfoItem);
                        }
                    }

                    if (!verificationInfo.isEmpty()) {
                        documentVerificationInfo = new VerificationDetails(verificationInfo);
                    }
                }
            }
            documentVerification = new DocumentVerification(documentType,
                    statusString,
                    status,
                    totalConfidence,
                    document,
                    verificationConfidence,
                    documentVerificationInfo);
        } catch (JSONException e) {
            // Any missing or mistyped required value in the document section ends parsing here.
            throw new IOException("Invalid format of Response.", e);
        }

        // Parse response FaceVerification section
        FaceVerification faceVerification = null;
        // Face results are optional, but once the object is present both antiSpoofing and
        // confidence must be integers.
        JSONObject faceVerificationResultObject = json.optJSONObject("faceVerificationResult");
        if (faceVerificationResultObject != null) {
            try {
                int antiSpoofing = faceVerificationResultObject.getInt("antiSpoofing");
                int confidence = faceVerificationResultObject.getInt("confidence");
                faceVerification = new FaceVerification(antiSpoofing, confidence);
            } catch (JSONException e) {
                throw new IOException("Invalid format of Response.", e);
            }
        }

        return new VerificationResult(facePhoto,
                facePhotoFromDocument,
                signature,
                requestId,
                documentVerification,
                faceVerification);
    }

    /**
     * Builds a VerificationError from an error body: code is required and message defaults to "".
     * Each multipleErrors entry is appended after a newline and two spaces, so message "Bad
     * request" with entries "a" and "b" gives three lines: "Bad request", "  a", "  b".
     */
    public static VerificationError parseError(JSONObject json) throws IOException {
        VerificationError result;
        try {
            String code = json.getString("code");
            String message = json.optString("message");

            JSONArray multipleErrors = json.optJSONArray("multipleErrors");
            int i;
            int count;
            StringBuilder builder = new StringBuilder(message);
            if (multipleErrors != null) {
                for (i = 0, count = multipleErrors.length(); i < count; i++) {
                    builder.append("\n  ").append(multipleErrors.getString(i));
                }
            }

            result = new VerificationError(code, builder.toString());
        } catch (JSONException e) {
            throw new IOException("Invalid format of error message.", e);
        }
        return result;
    }

    /**
     * Writes only the flags that are set (non-null), so the request carries just the chosen
     * options. If every flag is null, the method returns null rather than an empty object.
     */
    public static JSONObject configToJson(VerificationConfig config) throws JSONException {
        JSONObject result = new JSONObject();
        // Starts true and becomes false as soon as any flag is written.
        boolean wrongConfig = true;

        if (config.isOCREnabled != null) {
            result.put("isOCREnabled", config.isOCREnabled);
            wrongConfig = false;
        }

        if (config.isAddressCheckEnabled != null) {
            result.put("isAddressCheckEnabled", config.isAddressCheckEnabled);
            wrongConfig = false;
        }

        if (config.isCrossMatchRequired != null) {
            result.put("isCrossMatchRequired", config.isCrossMatchRequired);
            wrongConfig = false;
        }

        if (config.isDMVEnabled != null) {
            result.put("isDMVEnabled", config.isDMVEnabled);
            wrongConfig = false;
        }

        if (config.isDMVPartialEnabled != null) {
            result.put("isDMVPartialEnabled", config.isDMVPartialEnabled);
            wrongConfig = false;
        }

        if (config.isIdentiFraudEnabled != null) {
            result.put("isIdentiFraudEnabled", config.isIdentiFraudEnabled);
            wrongConfig = false;
        }

        if (config.isIdentiFraudFullCaseEnabled != null) {
            result.put("isIdentiFraudFullCaseEnabled", config.isIdentiFraudFullCaseEnabled);
            wrongConfig = false;
        }

        if (config.isDmvOrIdentiFraudEnabled != null) {
            result.put("isDmvOrIdentiFraudEnabled", config.isDmvOrIdentiFraudEnabled);
            wrongConfig = false;
        }

        if (config.isDmvAndIdentiFraudEnabled != null) {
            result.put("isDmvAndIdentiFraudEnabled", config.isDmvAndIdentiFraudEnabled);
            wrongConfig = false;
        }

        if (config.isDmvOrIdentiFraudPartialEnabled != null) {
            result.put("isDmvOrIdentiFraudPartialEnabled", config.isDmvOrIdentiFraudPartialEnabled);
            wrongConfig = false;
        }

        if (config.isDmvAndIdentiFraudPartialEnabled != null) {
            result.put("isDmvAndIdentiFraudPartialEnabled", config.isDmvAndIdentiFraudPartialEnabled);
            wrongConfig = false;
        }

        if (config.isFaceRequiredOnDocument != null) {
            result.put("isFaceRequiredOnDocument", config.isFaceRequiredOnDocument);
            wrongConfig = false;
        }

        if (wrongConfig) {
            result = null;
        }

        return result;
    }

}
