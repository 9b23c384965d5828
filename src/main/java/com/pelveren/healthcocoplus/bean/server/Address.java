/*
 * Holds a postal address as five optional strings stored by Sugar ORM, with getters and a method
 * that joins the filled-in parts into one line.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class Address extends SugarRecord {

    @Expose
    public String streetAddress;
    @Expose
    public String locality;
    @Expose
    public String city;
    @Expose
    public String country;
    @Expose
    public String postalCode;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getLocality() {
        return locality;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    /**
     * The parts that are set, joined with ", ", e.g. "12 Main Road, Andheri, Mumbai, India, 400053".
     */
    public String getFormattedAddress() {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{streetAddress, locality, city, country, postalCode}) {
            // Null and blank parts are skipped, kept parts are trimmed, and ", " goes only between
            // kept parts. For example, street " 5 Lake St ", locality null, city "Pune", country "
            // " and code "411001" give "5 Lake St, Pune, 411001". All parts empty gives "".
            if (part != null && !part.trim().isEmpty()) {
                builder.append(builder.length() > 0 ? ", " : "").append(part.trim());
            }
        }
        return builder.toString();
    }
}
