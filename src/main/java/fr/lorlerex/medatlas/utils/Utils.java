package fr.lorlerex.medatlas.utils;

public class Utils
{
    /**
     * Formatage d'une chaine en longueur fixe
     *
     * @param input     String: chaine d'entrée
     * @param maxlength int: longueur souhaitée
     * @param pad       char: caractère de "bourrage"
     * @return String: chaine de sortie
     */
    public static String padRight(String input, int maxlength, char pad)
    {
        // Output always ends in three extra characters: "..." when truncated, three spaces
        // otherwise, so every result is maxlength + 3 long.
        StringBuffer output = new StringBuffer();

        // Length is tested on the untrimmed input, but padding counts the trimmed length; e.g. "ab
        // " with maxlength 3 gives "ab" + one pad + three spaces.
        if (input.length() > maxlength)
        {
            // Example: padRight("abcdef", 4, ' ') gives "abcd...".
            output.append(input.substring(0, maxlength));
            output.append('.');
            output.append('.');
            output.append('.');
        }
        else
        {
            output.append(input.trim());
            for (int i = input.trim().length(); i < maxlength; i++)
            {
                output.append(pad);
            }
            output.append(' ');
            output.append(' ');
            output.append(' ');
        }
        return output.toString();
    }

    /**
     * Concaténation d'une chaine de sortie
     *
     * @param list1     String
     * @param list2     String
     * @param separator String
     * @return String
     */
    public static String concat(String list1, String list2, String separator)
    {

        // No null handling: a null argument becomes the text "null".
        return list1 + separator + list2;
    }
}
