package com.app.vivobee1.Data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the address search; only its results are read.
 */
public class AddressSuccessModel {
    @SerializedName("results")
    private List<PlacesModel> results;

    public List<PlacesModel> getResults() {
        return results;
    }
}
