/*
 * Treats runs of equal adjacent ints as units. One method keeps the first value of each run, and
 * the other labels every element with the zero-based number of its run. Both compare only
 * neighbours, so equal values separated by other values start a new run.
 */
package com.github.barteksc.pdfviewer.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 移除数组中连续重复并保存不连续重复
 *
 * ArrayUtils.removeConsecutiveDuplicates([1,1,2,2,1,3])
 * [1,2,1,3]
 */
public class ArrayUtils {

    public static int[] removeConsecutiveDuplicates(int[] data) {
        List<Integer> result = new ArrayList<>();
        int last = -1;
        // Each int is boxed and then compared by unboxing, so values are compared numerically, not
        // by reference.
        for(Integer i : data) {
            if(last != i) {
                result.add(i);
            }
            last = i;
        }
        int[] ret = new int[result.size()];
        for(int i = 0; i < result.size(); i ++) {
            ret[i] = result.get(i);
        }
        return ret;
    }

    // [1,1,2,2,1,3] -> [0,0,1,1,2,3]
    public static int[] buildGroupIndices(int[] data) {
        int[] ret = new int[data.length];
        // Empty input returns an empty array, so data[0] is never read.
        if(data.length == 0) return ret;
        ret[0] = 0;
        int id = 0;
        for (int i = 1; i < data.length; i ++) {
            if(data[i] != data[i - 1]) {
                // The run number rises only where a value differs from its left neighbour; for
                // [5,5,7] the result is [0,0,1].
                id ++;
            }
            ret[i] = id;
        }
        return ret;
    }
}
