// Stand-in for the photo filters library, which no registry here serves: five filters of its own,
// each a mix of brightness, contrast, saturation and a colour laid over the picture.
package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;

public class SampleFilters {

    public static Filter getStarLitFilter() {
        return new Filter(20, 1.2f, 1.2f, 0xFFFFD080, 0.2f);
    }

    public static Filter getBlueMessFilter() {
        return new Filter(0, 1.0f, 0.8f, 0xFF2060D0, 0.3f);
    }

    public static Filter getAweStruckVibeFilter() {
        return new Filter(5, 1.2f, 1.6f, 0xFFC020A0, 0.3f);
    }

    public static Filter getLimeStutterFilter() {
        return new Filter(10, 1.0f, 1.0f, 0xFF90FF20, 0.25f);
    }

    public static Filter getNightWhisperFilter() {
        return new Filter(-40, 1.1f, 0.3f, 0xFF202060, 0.2f);
    }
}
