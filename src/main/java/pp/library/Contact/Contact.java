package pp.library.Contact;

/**
 * One phone number of a phone contact. A contact with several numbers gives one Contact per
 * number. Plain fields, so it travels as JSON between screens.
 */
public class Contact {
    private String name;
    private String number;
    /**
     * Initials of the name's words in upper case, e.g. "John Smith" gives "JS"; "#" when the name
     * does not start with a letter A-Z.
     */
    private String sortLetters;
    private String iconUri;

    public Contact(String name, String number, String iconUri) {
        this.name = name;
        this.number = number;
        this.iconUri = iconUri;
        this.sortLetters = sortLettersOf(name);
    }

    static String sortLettersOf(String name) {
        StringBuilder sb = new StringBuilder();
        if (name != null) {
            for (String word : name.trim().split("\\s+")) {
                if (word.length() > 0) {
                    sb.append(Character.toUpperCase(word.charAt(0)));
                }
            }
        }
        if (sb.length() == 0 || sb.charAt(0) < 'A' || sb.charAt(0) > 'Z') {
            return "#";
        }
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getIconUri() {
        return iconUri;
    }
}
