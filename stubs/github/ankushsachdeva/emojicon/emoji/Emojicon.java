package github.ankushsachdeva.emojicon.emoji;

/**
 * Stand-in for the emojicon library's Emojicon (the library is not served by any registry).
 * One emoji, held as its text.
 */
public class Emojicon {

    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromChars(String chars) {
        return new Emojicon(chars);
    }

    public String getEmoji() {
        return emoji;
    }
}
