/*
 * Groups list and input helpers: an emptiness check, an EditText length cap, and a comma-joined
 * list of image ids.
 */
package com.norderel.online.util;

import android.text.InputFilter;
import android.widget.EditText;

import com.norderel.online.model.Image;

import java.util.List;

public class ListUtil
{
    public static boolean isListEmpty(List list)
    {
        return list == null || list.size() <= 0;
    }

    public static void setMaxLength(EditText editText, int length)
    {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public static String joinImageIds(List<Image> imageList)
    {
        if (imageList == null)
            return null;

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < imageList.size(); i++)
        {
            sb.append(String.valueOf(imageList.get(i).getnImageId()));
            // Skips the comma after the last id, so ids 3, 7, 9 give "3,7,9"; an empty list gives
            // "" but null gives null.
            if (imageList.size() - 1 != i)
            {
                sb.append(",");
            }
        }

        return sb.toString();
    }
}
