/*
 * Upper-cases camelCase text and adds an underscore where a new word starts. "_id" in any letter
 * case comes back as lower-case "_id".
 */
package unnamed;

public class ConstantNameConverter {

    // Converts camelCase text to upper snake case, e.g. fooBar to FOO_BAR.
    public static String toConstantCase(String text) {
        if (text.equalsIgnoreCase("_id")) {
            return "_id";
        }
        StringBuilder builder = new StringBuilder();
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char prev = i > 0 ? chars[i - 1] : 0;
            char c = chars[i];
            char next = i < chars.length - 1 ? chars[i + 1] : 0;

            // Index 0 is upper-cased whatever it is. After that, any character that is not lower
            // case, upper case or a digit is dropped.
            if (i == 0 || Character.isLowerCase(c) || Character.isDigit(c)) {
                builder.append(Character.toUpperCase(c));
            } else if (Character.isUpperCase(c)) {
                if (Character.isLetterOrDigit(prev)) {
                    if (Character.isLowerCase(prev)) {
                        builder.append('_').append(Character.toUpperCase(c));
                    } else if (next > 0 && Character.isLowerCase(next)) {
                        builder.append('_').append(Character.toUpperCase(c));
                    } else {
                        builder.append(c);
                    }
                } else {
                    builder.append(c);
                }
            }
        }

        return builder.toString();
    }

}
