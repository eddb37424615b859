/*
 * Holds a photofilters Filter together with an int resource id.
 */
package com.Elvitro.PictureBlendOverlap.model;

import com.zomato.photofilters.imageprocessors.Filter;

public class FilterData {
    public Filter filter;
    public int res;

    public FilterData(Filter filter, int res) {
        this.filter = filter;
        this.res = res;
    }
}
