/*
 * Parses the languages string-array resource into two lists, codes and display names, that stay
 * index-aligned because the constructor appends to both together. getLanguageByCode scans codes
 * and returns the name at the same index.
 */
package com.app.vivobee1.Settings;

import android.content.Context;

import com.app.vivobee1.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageData {

    public List<String> codes = new ArrayList<>();
    public List<String> languages = new ArrayList<>();

    public LanguageData(Context context) {
        // each entry is "code|language name"
        String[] langauges = context.getResources().getStringArray(R.array.languages);
        for (String s : langauges) {
            // Each entry must contain a "|", or items[1] throws; anything after a second "|" is
            // dropped.
            String[] items = s.split("\\|");
            codes.add(items[0]);
            languages.add(items[1]);
        }
    }

    public String getLanguageByCode(String code) {
        if (code == null) {
            return null;
        }
        if (code.equals("id")) {
            code = "in"; // newer systems report Indonesian as "id"; the list keeps "in"
        }
        int index = -1;
        for (int i = 0; i < codes.size(); i++) {
            // This is a suffix match, so the first stored code ending in the requested one wins;
            // if none matches, index stays -1 and null is returned.
            if (codes.get(i).endsWith(code)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        return languages.get(index);
    }
}
