/*
 * Pairs a PDF417 DocumentReader with the BufferPool that receives its output, and maps a reader
 * result to either a QuadResult or a located payload.
 */
package net.wellenix.components.android.dvs.capture;

import net.wellenix.components.pdf417.DocumentReader;
import net.wellenix.components.pdf417.PDF417Data;

public final
class Pdf417Session
{
    public final BufferPool     sink;
    public       DocumentReader reader;
    
    public Pdf417Session(DocumentReader reader, BufferPool sink)
    {
        this.reader   = reader;
        this.sink     = sink;
    }

    /**
     * No location gives a left QuadResult with no points and code 1; a location without data gives
     * a left QuadResult with those points and code 2; only both together give a right ContentPair.
     */
    public static
    Either<QuadResult, ContentPair> toResult(PDF417Data data)
    {
        Either<QuadResult, ContentPair> result;

        PDF417Data.Location location = data.location;
        if(location == null)
        {
            result = Either.left(new QuadResult(null, 1));
        }
        else
        {
            // Corners are flattened as x1,y1 through x4,y4, keeping the reader's corner order.
            NormalizedPoints pdf417Location = new NormalizedPoints(new float[]
                {
                    location.x1, location.y1,
                    location.x2, location.y2,
                    location.x3, location.y3,
                    location.x4, location.y4
                });

            byte[] payload = data.data;
            if(payload != null)
            {
                result = Either.right(new ContentPair(pdf417Location, payload));
            }
            else
            {
                result = Either.left(new QuadResult(pdf417Location, 2));
            }
        }

        return result;
    }
}
