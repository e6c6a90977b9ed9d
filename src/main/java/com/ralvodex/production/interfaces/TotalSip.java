package com.ralvodex.production.interfaces;

/** Works out the total of the chosen SIPs again, after an amount of a scheme with this flag changed. */
public interface TotalSip {
    /**
     * flag names the kind of scheme whose amount changed.
     */
    void calculateTotalSip(String flag);
}
