package com.ixleza.products;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Tells whether a class was loaded from a signed jar whose signature verifies.
 */
public final class JarSignatureChecker {

    private JarSignatureChecker() {
    }

    public static boolean isAtalaSigned(Class<?> type) {
        CodeSource source = type.getProtectionDomain().getCodeSource();
        if (source == null || source.getLocation() == null)
            return false;
        try (JarFile jar = new JarFile(new File(source.getLocation().toURI()), true)) {
            JarEntry entry = jar.getJarEntry(type.getName().replace('.', '/') + ".class");
            if (entry == null)
                return false;
            // the entry must be read through before its signers are known and its digest checked
            try (InputStream in = jar.getInputStream(entry)) {
                in.readAllBytes();
            }
            CodeSigner[] signers = entry.getCodeSigners();
            return signers != null && signers.length > 0;
        } catch (IOException | SecurityException | IllegalArgumentException | java.net.URISyntaxException e) {
            return false;
        }
    }
}
