/*
 * Loads, verifies and caches one license per product identity and answers flag and expiry
 * questions from it. Every query goes through findLicense, which reads the class-path license at
 * most once per identity and caches the outcome, including a missing or rejected license.
 * validLicense adds an expiry check against the current time on each call, so a cached license
 * stops counting once its date passes.
 */
package com.ixleza.licensing;

import com.ixleza.products.Identity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers the products' license questions. A product's license is the signed
 * license XML named after its assembly (assembly + ".lic") on the class path;
 * it counts when its signature verifies, it names the product's assembly and
 * it has not expired.
 */
public final class LicenseValidator {
    /**
     * Maps each identity to its parsed license, or to null when none was found or accepted;
     * guarded by findLicense's class lock.
     */
    private static final Map<Identity, LicenseData> licenses = new HashMap<Identity, LicenseData>();

    private LicenseValidator() {
    }

    /** The jar signature check is always made. */
    public static boolean byPassJarSignCheck() {
        return false;
    }

    public static void throwIfNotLicensed(Identity identity) {
        if (!isLicensed(identity))
            throw new IxlezaLicenseException("No valid license found for " + identity.getName() + ".");
    }

    public static boolean isLicensed(Identity identity) {
        return validLicense(identity) != null;
    }

    public static boolean containsFlag(Identity identity, String flag) {
        LicenseData data = validLicense(identity);
        // The flag name is upper-cased before the lookup; a null flag or no valid license gives
        // false.
        return data != null && flag != null && data.Flag.containsKey(flag.toUpperCase());
    }

    public static String getFlagValue(Identity identity, String flag) {
        LicenseData data = validLicense(identity);
        return data == null || flag == null ? null : data.Flag.get(flag.toUpperCase());
    }

    public static Date getExpirationDate(Identity identity) {
        // Uses the cached license without the expiry check, so an expired license still reports
        // its date.
        LicenseData data = findLicense(identity);
        return data == null ? null : data.Expiration;
    }

    /** A license with an expiration date is an evaluation license. */
    public static boolean getIsEvaluation(Identity identity) {
        return getExpirationDate(identity) != null;
    }

    private static LicenseData validLicense(Identity identity) {
        LicenseData data = findLicense(identity);
        if (data == null || (data.Expiration != null && data.Expiration.before(new Date())))
            return null;
        return data;
    }

    private static synchronized LicenseData findLicense(Identity identity) {
        // containsKey rather than a null test, so a failed read, stored as null, is cached and not
        // retried.
        if (!licenses.containsKey(identity))
            licenses.put(identity, readLicense(identity));
        return licenses.get(identity);
    }

    private static LicenseData readLicense(Identity identity) {
        // The resource is named after the identity's assembly with ".lic" appended; a missing
        // resource gives null, which try-with-resources accepts.
        try (InputStream in = LicenseValidator.class.getClassLoader().getResourceAsStream(identity.getAssembly() + ".lic")) {
            if (in == null)
                return null;
            String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            LicenseVerifier verifier = new LicenseVerifier();
            // The signature is checked on the raw text before anything is deserialised from it.
            if (!verifier.verifyLicense(xml))
                return null;
            LicenseData data = verifier.deserializeLicense(xml);
            // The license must also name this assembly, so a license verified for one product is
            // not accepted for another.
            return data.Assembly.contains(identity.getAssembly()) ? data : null;
        } catch (IOException | RuntimeException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            return null;
        }
    }
}
