/*
 * Holds lookup tables, built once when the class loads, that map an index or an enum ordinal to a
 * case number from 1 upward. Three tables take their size from LabelUtils.firstLabels with a fixed
 * count and are filled at fixed indexes. The other two take their size from DocumentSide and
 * DocumentType and are filled by constant ordinal. Slots never assigned stay 0, which matches no
 * numbered case.
 */
package net.wellenix.components.android.dvs.capture.ui;

import net.wellenix.components.android.dvs.capture.LabelUtils;
import net.wellenix.components.android.dvs.common.DocumentSide;
import net.wellenix.components.android.dvs.common.DocumentType;

public abstract class SwitchMaps {
    /**
     * firstLabels(3) must return at least three entries; otherwise the assignments below throw
     * outside the catch blocks and loading the class fails.
     */
    public static final int[] captureModeIndexes = new int[LabelUtils.firstLabels(3).length];
    public static final int[] sideIndexes;
    public static final int[] documentTypeIndexes;
    public static final int[] $SwitchMap$net$idscan$components$android$dvs$common$DocumentSide;
    public static final int[] $SwitchMap$net$idscan$components$android$dvs$common$DocumentType;

    static {
        // Each catch covers only NoSuchFieldError; when one is caught, that slot stays 0 and the
        // remaining entries are still filled.
        try {
            captureModeIndexes[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            captureModeIndexes[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            captureModeIndexes[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        sideIndexes = new int[LabelUtils.firstLabels(2).length];

        try {
            sideIndexes[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            sideIndexes[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        documentTypeIndexes = new int[LabelUtils.firstLabels(8).length];

        // Indexes 1, 5, 2, 6, 3 and 7 get cases 1 to 6 in that order, so the table needs at least
        // eight slots; indexes 0 and 4 stay 0.
        try {
            documentTypeIndexes[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            documentTypeIndexes[5] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            documentTypeIndexes[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            documentTypeIndexes[6] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            documentTypeIndexes[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            documentTypeIndexes[7] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        // Front maps to 1 and Back to 2; any other DocumentSide constant stays 0.
        $SwitchMap$net$idscan$components$android$dvs$common$DocumentSide = new int[DocumentSide.values().length];

        try {
            $SwitchMap$net$idscan$components$android$dvs$common$DocumentSide[DocumentSide.Front.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$net$idscan$components$android$dvs$common$DocumentSide[DocumentSide.Back.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$net$idscan$components$android$dvs$common$DocumentType = new int[DocumentType.values().length];

        // Five document types get cases 1 to 5; any DocumentType constant not listed here stays 0.
        try {
            $SwitchMap$net$idscan$components$android$dvs$common$DocumentType[DocumentType.DriverLicense.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$net$idscan$components$android$dvs$common$DocumentType[DocumentType.Passport.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$net$idscan$components$android$dvs$common$DocumentType[DocumentType.PassportCard.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$net$idscan$components$android$dvs$common$DocumentType[DocumentType.GreenCard.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$net$idscan$components$android$dvs$common$DocumentType[DocumentType.InternationalId.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
