/*
 * Mutable holder pairing a county code with its name; both fields stay null until their setters
 * run.
 */
package com.dorrario.android.kcscout.datalibrary.alert;

public class ATMS_County {
    private String countyCodeID;
    private String countyName;

    public String getCountyCodeID() {
        return countyCodeID;
    }

    public void setCountyCodeID(String countyCodeID) {
        this.countyCodeID = countyCodeID;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

}
