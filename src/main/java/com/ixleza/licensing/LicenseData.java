/*
 * Holds the fields of one license as public, mutable fields, plus keyed flag and feature maps and
 * a list of assembly names. The constructor creates the three collections so they are non-null on
 * a new instance, while every other field keeps its default until a caller assigns it.
 */
package com.ixleza.licensing;

import com.ixleza.products.AtalaInternal;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * Container for the fields of a license
 */
@AtalaInternal
class LicenseData {

    LicenseData() {
        Flag = new Hashtable<String, String>();
        Feature = new Hashtable<String, String>();
        Assembly = new ArrayList<String>();
    }

    /**
     * Reads characters 0-3 as the year, 5-6 as the month and 8-9 as the day, skipping whatever
     * sits at positions 4 and 7; a shorter string throws StringIndexOutOfBoundsException and
     * non-digits throw NumberFormatException.
     */
    public void setExpirationDate(String dateString ) {
        if (dateString != null && !dateString.equals("" ))
        {
            String archYear = dateString.substring( 0, 4 );
            String archMonth = dateString.substring( 5, 7 );
            String archDay = dateString.substring(8,10);
            // The month is reduced by one because GregorianCalendar months count from zero, so
            // month text 06 becomes 5.
            Expiration = new GregorianCalendar(Integer.parseInt( archYear ),

                    (Integer.parseInt( archMonth ) - 1),
                    Integer.parseInt( archDay )).getTime();
        }
        else
        {
            // A null or empty argument clears any earlier expiration.
            Expiration = null;
        }
    }

    public Date Expiration;
    public String Version;

    public String Name;
    public String UserName;
    public String MachineName;
    public ArrayList<String> Assembly;

    public String PublicKey;
    public String SerialNumber;
    public String TiedAssembly;
    public String MachineID;

    public String ServerIP;
    public int ServerCPUs;

    public String WebDeployUrl;
    public String Signature;
    public String Flags;
    public Hashtable<String, String> Flag;
    public Hashtable<String, String> Feature;
}
