// Stand-in for GridPagerSnapHelper's GridPagerUtils: orders a list for a paged horizontal grid and fills the
// last page with empty (null) cells.
package com.hhl.gridpagersnaphelper;

import com.hhl.gridpagersnaphelper.transform.AbsRowDataTransform;

import java.util.ArrayList;
import java.util.List;

public class GridPagerUtils {
    public static <T> List<T> transformAndFillEmptyData(AbsRowDataTransform<T> transform, List<T> dataList) {
        List<T> result = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) return result;
        int pageSize = transform.getRow() * transform.getColumn();
        int size = (dataList.size() + pageSize - 1) / pageSize * pageSize;
        for (int position = 0; position < size; position++) {
            int origin = transform.transform(position);
            result.add(origin < dataList.size() ? dataList.get(origin) : null);
        }
        return result;
    }
}
