/*
 * Turns an MRZ reader's output into a capture result. toResult picks the Line1, Line2 and optional
 * Line3 fields and builds a quad from the outer symbols of the top and bottom lines. It widens
 * that quad outward, averages the field confidences and joins the line texts. Any input it cannot
 * use gives Either.left(new ValueHolder(1)), and success gives Either.right with a
 * RecognizedField. The instance only holds the reader and pool given to its constructor.
 */
package net.wellenix.components.android.dvs.capture;

import net.wellenix.components.mrzocr.DocumentReader;
import net.wellenix.components.mrzocr.MrzData;

public final class MrzCaptureAnalyzer {
    public DocumentReader reader;
    public final BufferPool sink;

    public MrzCaptureAnalyzer(DocumentReader documentReader, BufferPool sink) {
        this.reader = documentReader;
        this.sink = sink;
    }

    public static Either<ValueHolder, RecognizedField> toResult(MrzData data) {
        MrzData.Field[] fields = data.fields;
        // A null array and an empty array both end in the same left result.
        if (fields == null || fields.length <= 0) fields = null;
        if (fields == null) return Either.left(new ValueHolder(1));

        MrzData.Field line1 = null;
        MrzData.Field line2 = null;
        MrzData.Field line3 = null;

        for (MrzData.Field f : fields) {
            // Fields with empty text are ignored. If several non-empty fields share a line type,
            // the last one in the array wins.
            if (f.text.length() == 0) continue;
            if (f.fieldType == MrzData.EFieldType.Line1) line1 = f;
            else if (f.fieldType == MrzData.EFieldType.Line2) line2 = f;
            else if (f.fieldType == MrzData.EFieldType.Line3) line3 = f;
        }

        // Two lines are the minimum. Line3 is optional, so a two-line MRZ is accepted.
        if (line1 == null || line2 == null) return Either.left(new ValueHolder(1));

        // The bottom line is Line3 when present and Line2 otherwise. lineCount (3 or 2) is later
        // the divisor for the spacing between lines.
        MrzData.Field bottomLine = line3 != null ? line3 : line2;
        int lineCount = line3 != null ? 3 : 2;

        // Each outer line needs at least two symbols, because the symbol pitch below divides by
        // the symbol count minus one. Otherwise the method falls through to the left result.
        if (line1.symbols != null && line1.symbols.length > 1 &&
            bottomLine.symbols != null && bottomLine.symbols.length > 1) {
            // Corners are taken as the first and last symbol of the top line, then the last and
            // first symbol of the bottom line. This order makes the four points run around the
            // outline instead of crossing it.
            MrzData.Symbol s0 = line1.symbols[0];
            MrzData.Symbol s1 = line1.symbols[line1.symbols.length - 1];
            MrzData.Symbol s2 = bottomLine.symbols[bottomLine.symbols.length - 1];
            MrzData.Symbol s3 = bottomLine.symbols[0];

            // quadAreaRect holds four x,y pairs, and each pair is the centre of one symbol's box.
            float[] quadAreaRect = new float[8];
            quadAreaRect[0] = (s0.x1 + s0.x2) / 2.0F;
            quadAreaRect[1] = (s0.y1 + s0.y2) / 2.0F;
            quadAreaRect[2] = (s1.x1 + s1.x2) / 2.0F;
            quadAreaRect[3] = (s1.y1 + s1.y2) / 2.0F;
            quadAreaRect[4] = (s2.x1 + s2.x2) / 2.0F;
            quadAreaRect[5] = (s2.y1 + s2.y2) / 2.0F;
            quadAreaRect[6] = (s3.x1 + s3.x2) / 2.0F;
            quadAreaRect[7] = (s3.y1 + s3.y2) / 2.0F;

            float[] unitVectors = new float[8];

            // lineDirection fills the pair at the given offset: 0 for the top edge, 2 for the
            // bottom edge, 4 for the left side and 6 for the right side.
            GeometryUtils.lineDirection(
                    quadAreaRect[0], quadAreaRect[1],
                    quadAreaRect[2], quadAreaRect[3],
                    unitVectors, 0
            );
            // The pair at offset 0 is scaled by the top line's length divided by its number of
            // gaps, which is the mean pitch between symbol centres. For example, centres 300 apart
            // across 31 symbols give 300 / 30 = 10.
            float scaleVec0 = (float) Math.sqrt(
                    (quadAreaRect[2] - quadAreaRect[0]) * (quadAreaRect[2] - quadAreaRect[0]) +
                            (quadAreaRect[3] - quadAreaRect[1]) * (quadAreaRect[3] - quadAreaRect[1])
            ) / (line1.symbols.length - 1);
            unitVectors[0] *= scaleVec0;
            unitVectors[1] *= scaleVec0;

            GeometryUtils.lineDirection(
                    quadAreaRect[6], quadAreaRect[7],
                    quadAreaRect[4], quadAreaRect[5],
                    unitVectors, 2
            );
            float scaleVec1 = (float) Math.sqrt(
                    (quadAreaRect[4] - quadAreaRect[6]) * (quadAreaRect[4] - quadAreaRect[6]) +
                            (quadAreaRect[5] - quadAreaRect[7]) * (quadAreaRect[5] - quadAreaRect[7])
            ) / (bottomLine.symbols.length - 1);
            unitVectors[2] *= scaleVec1;
            unitVectors[3] *= scaleVec1;

            GeometryUtils.lineDirection(
                    quadAreaRect[0], quadAreaRect[1],
                    quadAreaRect[6], quadAreaRect[7],
                    unitVectors, 4
            );
            // The left side runs between the first-symbol centres of the top and bottom lines.
            // Dividing by lineCount - 1 gives the line pitch, for example 100 / (3 - 1) = 50 for
            // three lines.
            float scaleVec2 = (float) Math.sqrt(
                    (quadAreaRect[6] - quadAreaRect[0]) * (quadAreaRect[6] - quadAreaRect[0]) +
                            (quadAreaRect[7] - quadAreaRect[1]) * (quadAreaRect[7] - quadAreaRect[1])
            ) / (lineCount - 1);
            unitVectors[4] *= scaleVec2;
            unitVectors[5] *= scaleVec2;

            GeometryUtils.lineDirection(
                    quadAreaRect[2], quadAreaRect[3],
                    quadAreaRect[4], quadAreaRect[5],
                    unitVectors, 6
            );
            float scaleVec3 = (float) Math.sqrt(
                    (quadAreaRect[4] - quadAreaRect[2]) * (quadAreaRect[4] - quadAreaRect[2]) +
                            (quadAreaRect[5] - quadAreaRect[3]) * (quadAreaRect[5] - quadAreaRect[3])
            ) / (lineCount - 1);
            unitVectors[6] *= scaleVec3;
            unitVectors[7] *= scaleVec3;

            // Each corner moves outward by one symbol step along its line and one line step along
            // its side, so the quad encloses the outer symbols rather than passing through their
            // centres. For example, a top-left corner at (100, 200) with steps (10, 0) and (0, 50)
            // becomes (90, 150).
            quadAreaRect[0] = quadAreaRect[0] - unitVectors[0] - unitVectors[4];
            quadAreaRect[1] = quadAreaRect[1] - unitVectors[1] - unitVectors[5];

            quadAreaRect[2] = quadAreaRect[2] + unitVectors[0] - unitVectors[6];
            quadAreaRect[3] = quadAreaRect[3] + unitVectors[1] - unitVectors[7];

            quadAreaRect[4] = quadAreaRect[4] + unitVectors[2] + unitVectors[6];
            quadAreaRect[5] = quadAreaRect[5] + unitVectors[3] + unitVectors[7];

            quadAreaRect[6] = quadAreaRect[6] - unitVectors[2] + unitVectors[4];
            quadAreaRect[7] = quadAreaRect[7] - unitVectors[3] + unitVectors[5];

            NormalizedPoints normalizedQuadAreaRect = new NormalizedPoints(quadAreaRect);

            // Confidence is the mean over every field in the array, including fields with empty
            // text and fields of any other type.
            float confidence = 0.0F;
            if (fields.length > 0) {
                for (MrzData.Field f : fields) confidence += f.confidence;
                confidence = confidence / fields.length;
            }

            // The text puts a newline between lines and none at the end.
            StringBuilder sb = new StringBuilder();
            sb.append(line1.text).append("\n");
            sb.append(line2.text);
            if (line3 != null) sb.append("\n").append(line3.text);

            return Either.right(new RecognizedField(
                    normalizedQuadAreaRect,
                    confidence,
                    sb.toString()
            ));
        }

        return Either.left(new ValueHolder(1));
    }
}
