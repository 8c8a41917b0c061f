package com.ixleza.pdfdoc.generating.annotations;

/**
 * A review process with the states none, accepted, rejected, cancelled and completed.
 */
public class GeneralReview extends ReviewProcess
{
    //region Constants

    /**
     * The name of the overall processes.
     */
    private static final String processName;

    private static String[] stateNames;

    static
    {
        // Manage the process name.
        processName = decode("");

        // Set up the standard state names.
        stateNames = new String[]
        {
          decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    // Decodes an obfuscated string literal.
    private static String decode( String encoded )
    {
        char[] chars = encoded.toCharArray();
        for( int i = 0; i < chars.length; i++ )
        {
            int key;
            switch( i % 5 )
            {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Default constructor
     */
    public GeneralReview()
    {
        super( GeneralReview.stateNames );
    }

    //endregion

    //region Implementations and Overrides of ReviewProcess

    @Override
    public String getProcessName()
    {
        return GeneralReview.processName;
    }

    //endregion

    //region General Review State Index Support

    /**
     * Gets the index of the state for no review.
     * @return The index of the state definition in the review process's states.
     */
    static public int getNoneStateIndex()
    {
        return 0;
    }

    /**
     * Gets the index of the state for an accepted review.
     * @return The index of the state definition in the review process's states.
     */
    static public int getAcceptedStateIndex()
    {
        return 1;
    }

    /**
     * Gets the index of the state for rejected review.
     * @return The index of the state definition in the review process's states.
     */
    static public int getRejectedStateIndex()
    {
        return 2;
    }

    /**
     * Gets the index of the state for cancelled review.
     * @return The index of the state definition in the review process's states.
     */
    static public int getCancelledStateIndex()
    {
        return 3;
    }

    /**
     * Gets the index of the state for a completed review.
     * @return The index of the state definition in the review process's states.
     */
    static public int getCompletedStateIndex()
    {
        return 4;
    }


    //endregion
}
