/*
 * Runs an external license tool from a given directory, reads the first line it prints and
 * classifies that line after decrypting it. A static initializer fills an eleven-entry string
 * table once, when the class loads. The index constants at the end of the class pick entries for
 * the tool name, argument, messages, result prefixes and cipher settings. The public check builds
 * the command and starts the process, then hands the output to decrypt, which Base64-decodes it
 * and applies a DESede cipher keyed from the table.
 */
package com.ixleza.licensing;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.bouncycastle.util.encoders.Base64;

/**
 * Utility class for checking licensing info
 */
public class LicenseUtility {

    /**
     * Runs the license tool and checks whether it reports a license.
     *
     * @param rootPath directory containing the license tool
     * @param serverLicenseTool if true then the server option is passed to the tool
     * @return true if the tool reports a license; false if its output matches no known result
     */
    @SuppressWarnings("resource")
    public static final boolean hasKofaxLicense(String rootPath, boolean serverLicenseTool) throws RuntimeException {

        String output = "";
        List<String> cmds = new ArrayList<String>();
        String exe = encodedStrings[TOOL_NAME];

        if (!rootPath.endsWith("")) {
            rootPath += "";
        }
        String toolPath = rootPath + exe;

        // The directory must exist, and it also becomes the working directory of the started
        // process.
        File agent = new File(rootPath);
        if (!agent.exists()) {
            throw new IllegalArgumentException(encodedStrings[MISSING_PATH_MESSAGE] + rootPath);
        }

        // The command is the tool path and one fixed argument, plus the server option only when
        // requested. ProcessBuilder passes each item as a separate argument without shell parsing.
        cmds.add(toolPath);
        cmds.add(encodedStrings[TOOL_ARGUMENT]);
        if (serverLicenseTool) {
            cmds.add(encodedStrings[SERVER_OPTION]);

        }

        try {
            ProcessBuilder builder = new ProcessBuilder(cmds);
            builder.directory(agent);
            process = builder.start();
            BufferedReader inb = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line of standard output is read, and readLine returns null if the
            // tool closes its output without printing.
            output = inb.readLine();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        try {
            // Empty output is raised with the table's message and then wrapped by the catch below.
            if (output == null || output.equals("")) {
                throw new Exception(encodedStrings[NO_OUTPUT_MESSAGE]);
            }
            // note: "unusual" outputs should be decoded and rethrown as exceptions
            output = decrypt(output);
            // The licensed prefix is tested first and returns true. Failure or error prefixes
            // throw with the decrypted text, and any other output returns false.
            if (output.startsWith(encodedStrings[LICENSED_PREFIX])) {
                return true;
            }
            if (output.startsWith(encodedStrings[FAILURE_PREFIX]) || output.startsWith(encodedStrings[ERROR_PREFIX])) {
                throw new Exception(output);
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Process process = null;

    // Decodes the Base64 tool output and decrypts it with the embedded key.
    private static String decrypt(String output) throws Exception
    {
        String keyString = encodedStrings[KEY_STRING];
        String algo = encodedStrings[CIPHER_ALGORITHM];
        // DESedeKeySpec needs at least 24 key bytes and uses the first 24, otherwise it throws
        // InvalidKeyException.
        byte[] keyBytes = keyString.getBytes(encodedStrings[KEY_CHARSET]);
        SecretKey key = null;
        DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algo);
        key = keyFactory.generateSecret(keySpec);
        // One table entry names both the key factory algorithm and the cipher, so the provider's
        // default mode and padding apply.
        Cipher cipher = Cipher.getInstance(algo);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte b[] = cipher.doFinal(Base64.decode(output));
        // The decrypted bytes are turned into text with the platform default charset.
        String firmMsg = new String(b);
        return firmMsg;
    }

    /**
     * Eleven strings indexed by the constants below. The static initializer fills them and no
     * shown code writes them afterwards.
     */
    private static final String[] encodedStrings;
    static {
        String[] strings = new String[11];
        String string = "";
        int index = 0;
        // Each pass stores the current string in strings[index]. Operation starts at -1, so the
        // default branch follows slot 0 with slot 1, case n moves to slot n+2, and case 9 exits
        // after slot 10, so each slot is written once, in order.
        int operation = -1;

        decode:
        while (true) {
            char[] chars = string.toCharArray();
            int mask = 0;

            // The do-while(false) body runs exactly once per pass.
            do {
                // each character is XOR-ed with a repeating five-value key
                mask = 0;
                int[] xorKey = { 0x0010, 0x0060, 0x005D, 0x0028, 0x006D };
                for (int i = 0; i < chars.length; i++) {
                    chars[i] = (char) (chars[i] ^ xorKey[mask++]);
                    // mask cycles through 0 to 4, so character k uses key entry k mod 5; for
                    // example, the sixth character reuses the first entry.
                    mask = mask % 5;
                }
            }
            while (false);

            // intern returns the pooled instance of each decoded string.
            strings[index] = new String(chars).intern();

            switch (operation) {
            case 0:
                index = 2;
                string = "";
                operation = 1;
                break;

            case 1:
                index = 3;
                string = "";
                operation = 2;
                break;

            case 2:
                index = 4;
                string = "";
                operation = 3;
                break;

            case 3: 
                index = 5;
                string = "";
                operation = 4;
                break;

            case 4: 
                index = 6;
                string = "";
                operation = 5;
                break;

            case 5: 
                index = 7;
                string = "";
                operation = 6;
                break;

            case 6: 
                index = 8;
                string = "";
                operation = 7;
                break;

            case 7: 
                index = 9;
                string = "";
                operation = 8;
                break;

            case 8: 
                index = 10;
                string = "";
                operation = 9;
                break;

            case 9: 
                break decode;

            default:
                index = 1;
                string = "";
                operation = 0;
            }
        }

        encodedStrings = strings;
        process = null;
    }
    /**
     * Each index must stay below eleven and match the slot the initializer fills.
     */
    private static final int ERROR_PREFIX = 0;
    private static final int FAILURE_PREFIX = 1;
    private static final int LICENSED_PREFIX = 2;
    private static final int SERVER_OPTION = 3;
    private static final int MISSING_PATH_MESSAGE = 4;
    private static final int NO_OUTPUT_MESSAGE = 5;
    private static final int TOOL_NAME = 6;
    private static final int TOOL_ARGUMENT = 7;
    private static final int CIPHER_ALGORITHM = 8;
    private static final int KEY_STRING = 9;
    private static final int KEY_CHARSET = 10;
}
