package net.wellenix.components.android.dvs.capture;

import net.wellenix.components.pdf417.DocumentReader;
import net.wellenix.components.pdf417.PDF417Data;

public final
class Pdf417Session
{
    public final ReaderCallback callback;
    public       DocumentReader reader;
    
    public Pdf417Session(DocumentReader reader, ReaderCallback callback)
    {
        this.reader   = reader;
        this.callback = callback;
    }

    /**
     * Maps a decoder result to an outcome. Error code 1 means no location was found. Error code 2
     * means a location was found but there is no payload; that error still carries the location.
     */
    public static
    ReadOutcome toResult(PDF417Data data)
    {
        ReadOutcome result;

        PDF417Data.Location location = data.location;
        if(location == null)
        {
            result = ReadOutcome.failure(new ReadError(null, 1));
        }
        else
        {
            // Corners are flattened as x,y pairs in corner order 1 to 4.
            Quadrangle pdf417Location = new Quadrangle(new float[]
                {
                    location.x1, location.y1,
                    location.x2, location.y2,
                    location.x3, location.y3,
                    location.x4, location.y4
                });

            byte[] payload = data.data;
            if(payload != null)
            {
                result = ReadOutcome.success(new Pdf417Result(pdf417Location, payload));
            }
            else
            {
                result = ReadOutcome.failure(new ReadError(pdf417Location, 2));
            }
        }

        return result;
    }
}
