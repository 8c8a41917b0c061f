/*
 * Holds the options for one file conversion run and checks and reports them. validateInput must
 * run first: it builds the input and output File objects from the stored paths and sets the valid
 * flag and status text that toString reads. toString then either lists the settings using the
 * static message table or, after a failed check, returns the status text. setBounds keeps the
 * bounds ordered, and decode builds every message string once, when the class loads.
 */
package org.jpedal.examples.viewer.objects;

import java.io.File;

public class FileConversionSettings {

    private boolean enabled, compressed, customOutput, preview;

    private String inputPath, outputPath, customOutputPath,customName,title,prefix;

    private char[] userPassword, ownerPassword,encryptionKey,secondaryKey,tertiaryKey;

    private int startPage, endPage;

    /**
     * These are package-private, so code in this package can read or write them directly without
     * the reordering that setBounds applies.
     */
    float left, top, right, bottom;
    /**
     * Only validateInput builds this, from inputPath. It stays null until then, so validateInput
     * must succeed before toString can list the settings.
     */
    private File inputFile;
    private File outputFile;

    private boolean valid;
    /**
     * Holds the failure text from the last failed validateInput and is null before any failure.
     */
    private String statusMessage;

    private int resolution;

    private boolean verbose;

    /**
     * message texts, stored XOR-encoded
     */
    private static final String[] messages = {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")};

    /**
     * Returns the text with each character XORed by one of five keys, chosen in turn by position.
     * Index 7, for example, uses 7 % 5 = 2 and so key 45. The result is interned, so equal decoded
     * texts share one String instance.
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 76;
                    break;
            }
            // XOR with the same key twice restores a character, so this one step both encodes and
            // decodes.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public boolean isCustomOutput() {
        return customOutput;
    }

    public void setCustomOutput(boolean customOutput) {
        this.customOutput = customOutput;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getInputPath() {
        return inputPath;
    }

    public File getInputFile() {
        return inputFile;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public File getOutputFile() {
        return outputFile;
    }
    
    public void setCustomOutputPath(String customOutputPath) {
        this.customOutputPath = customOutputPath;
    }

    public String getCustomOutputPath() {
        return customOutputPath;
    }

    /**
     * Returns the stored array itself, so a caller that clears it also clears the setting. The
     * setters and the other char[] getters share arrays the same way.
     */
    public char[] getOwnerPassword() {
        return ownerPassword;
    }

    public void setOwnerPassword(char[] ownerPassword) {
        this.ownerPassword = ownerPassword;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public char[] getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(char[] encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setUserPassword(char[] userPassword) {
        this.userPassword = userPassword;
    }

    public char[] getUserPassword() {
        return userPassword;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCompressed() {
        return compressed;
    }
    public void setSecondaryKey(char[] secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public char[] getSecondaryKey() {
        return secondaryKey;
    }
    public void setTertiaryKey(char[] tertiaryKey) {
        this.tertiaryKey = tertiaryKey;
    }

    public char[] getTertiaryKey() {
        return tertiaryKey;
    }
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }    
    
    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public int getEndPage() {
        return endPage;
    }

    @Override
    public String toString() {
        if (valid) {
            // Each item goes on its own line and starts with a table message. The absolute path is
            // resolved from the File that validateInput made.
            String ret = messages[9]+ inputFile.getAbsolutePath() + '\n';
            // With custom output on, the custom path and name are shown. Otherwise the plain
            // outputPath is shown, which is the path validateInput checked.
            if(customOutput)
                ret +=messages[4]+customOutputPath+'\n'+
                        messages[11]+customName+'\n';
            else
                ret += messages[3] + outputPath+'\n';
            
             ret +=  messages[2]+ title+ messages[5]+
                    messages[8]+prefix+'\n';
            
            if (isEnabled())
                ret +=  messages[10];
            if (isCompressed())
                ret += messages[7];

            // -1 marks an unset start page. The default int value is 0, so a new object appends
            // messages[6] unless startPage is set to -1.
            if (startPage != -1)
                ret += messages[6];

            return ret;
        } else
            return statusMessage;
    }

    /**
     * Rebuilds inputFile from inputPath and rejects it if it is missing or is a directory. Only
     * when customOutput is off does it then check outputPath the same way. The first failure
     * stores messages[0] or messages[1] as the status and returns false without further checks.
     * customOutputPath is not checked here.
     */
    public boolean validateInput() {
        inputFile = new File(inputPath);
        if (!inputFile.exists() ||inputFile.isDirectory()) {
            statusMessage = messages[0];
            valid = false;
            return false;
        }

        if(!customOutput){
            outputFile = new File(outputPath);
            if (!outputFile.exists() ||outputFile.isDirectory()) {
                statusMessage = messages[1];
                valid = false;
                return false;
            }
        }
        valid = true;
        return true;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * Stores the values so that left <= right and top <= bottom, whatever order they arrive in.
     * setBounds(100, 50, 20, 300) gives left 20, right 100, top 50 and bottom 300. Equal values
     * take the else branch, which leaves them as they are.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        if (left < right) {
            this.left = left;
            this.right = right;
        } else {
            this.left = right;
            this.right = left;
        }
        if (top < bottom) {
            this.top = top;
            this.bottom = bottom;
        } else {
            this.top = bottom;
            this.bottom = top;
        }
    }

    /**
     * Returns a new array on each call, in left, top, right, bottom order, so changing it does not
     * alter these fields.
     */
    public float[] getBounds() {
        return new float[]{left, top, right, bottom};
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isVerbose() {
        return verbose;
    }
}
